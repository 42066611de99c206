/*
 * Holds one flat record of String and int fields that serves both as a user's test-result profile
 * and, through the question-named setters at the end, as a test question. The question setters
 * write into the same fields the profile setters use, so a question is read back through the
 * profile getters. Fields are only set and returned; nothing is checked or derived.
 */
package com.meltavia.classroom.Test;

public class Question {
    private String userId;
    private String userEmail;
    private String firstName;
    private String lastName;
    private String phone;
    private String address;
    private String city;
    private String state;
    private String country;
    private String zipCode;
    private String school;
    private String className;
    private String section;
    private String rollNumber;
    /**
     * The only int field besides rank; setSectionId also writes it, so getPhotoUrl returns the
     * section id on a question record.
     */
    private int photoUrl;
    private String gender;
    /**
     * Three test fields declared together; each has its own getter and setter below.
     */
    private String testId, testName, testStatus;
    /**
     * Defaults to 0 until setRank is called.
     */
    private int rank;
    private String testDate;


    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getTestStatus() {
        return testStatus;
    }

    public void setTestStatus(String testStatus) {
        this.testStatus = testStatus;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * @return
     * The userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     *
     * @param userId
     * The userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }


    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }


    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }


    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }


    public String getRollNumber() {
        return rollNumber;
    }

    public void setRollNumber(String rollNumber) {
        this.rollNumber = rollNumber;
    }

    public int getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(int photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTestDate() {
        return testDate;
    }

    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }

    // The test screens fill a question under these names; the fields are the ones the screens read.
    public void setQuestionId(String questionId) { this.userId = questionId; }
    /**
     * The bank id lands in userEmail, which has no getter in this class, so once set it cannot be
     * read back from here.
     */
    public void setQuestionBankId(String questionBankId) { this.userEmail = questionBankId; }
    /**
     * The question text is read back with getFirstName and its image with getLastName; calling the
     * matching profile setter afterwards overwrites it.
     */
    public void setQuestion(String question) { this.firstName = question; }
    public void setQuestionImage(String questionImage) { this.lastName = questionImage; }
    /**
     * The language is read back with getPhone.
     */
    public void setQuestionLanguage(String questionLanguage) { this.phone = questionLanguage; }
    /**
     * The four options are read with getAddress, getState, getZipCode and getClassName, for A to D
     * in that order.
     */
    public void setOptionA(String optionA) { this.address = optionA; }
    public void setOptionB(String optionB) { this.state = optionB; }
    public void setOptionC(String optionC) { this.zipCode = optionC; }
    public void setOptionD(String optionD) { this.className = optionD; }
    /**
     * The option images are read with getCity, getCountry, getSchool and getSection, for A to D in
     * that order.
     */
    public void setOptionAImage(String image) { this.city = image; }
    public void setOptionBImage(String image) { this.country = image; }
    public void setOptionCImage(String image) { this.school = image; }
    public void setOptionDImage(String image) { this.section = image; }
    /**
     * The mark is read with getRollNumber and the correct answer with getGender.
     */
    public void setMark(String mark) { this.rollNumber = mark; }
    public void setCorrectAnswer(String correctAnswer) { this.gender = correctAnswer; }
    public void setSectionId(int sectionId) { this.photoUrl = sectionId; }
    /**
     * The section number is read with getTestDate.
     */
    public void setSectionNumber(String sectionNumber) { this.testDate = sectionNumber; }
}
