package com.meltavia.model;

/**
 * One subject row of an exam being filtered, created or edited: id and name, with the marks, date
 * and time typed for it. Two entries are the same subject when id and name match.
 */
public class SubjectData {
    private int id;
    private String subjectName;
    private double totalMarks;
    private double passingMarks;
    private String examDate;
    private String examTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public double getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(double totalMarks) {
        this.totalMarks = totalMarks;
    }

    public double getPassingMarks() {
        return passingMarks;
    }

    public void setPassingMarks(double passingMarks) {
        this.passingMarks = passingMarks;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SubjectData)) return false;
        SubjectData that = (SubjectData) o;
        return id == that.id && (subjectName == null ? that.subjectName == null : subjectName.equals(that.subjectName));
    }

    @Override
    public int hashCode() {
        return 31 * id + (subjectName == null ? 0 : subjectName.hashCode());
    }
}
