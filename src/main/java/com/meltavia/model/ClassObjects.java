package com.meltavia.model;

import io.realm.RealmList;

/**
 * A class with its subjects, as picked in the filter dialogs; two are equal when their class
 * ids are, so a set keeps each class once.
 */
public class ClassObjects {
    private int classId;
    private String className;
    private RealmList<SectionRecord> subjects2;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public RealmList<SectionRecord> getSubjects2() {
        return subjects2;
    }

    public void setSubjects2(RealmList<SectionRecord> subjects2) {
        this.subjects2 = subjects2;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClassObjects && ((ClassObjects) other).classId == classId;
    }

    @Override
    public int hashCode() {
        return classId;
    }
}
