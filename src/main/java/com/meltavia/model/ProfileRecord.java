/*
 * Realm model for a person's profile: admission number, names, parents' names, birth date, gender,
 * blood group, contact and address details, Aadhaar number, religion and category, all stored as
 * strings.
 */
package com.meltavia.model;

import io.realm.RealmObject;

/**
 * Each named setter calls its realmSet$ method and each named getter its realmGet$ method, so
 * reads and writes go through methods a managed Realm proxy can override rather than through the
 * fields.
 */
public class ProfileRecord extends RealmObject implements io.realm.ProfileRecordRealmProxyInterface {
    private String admissionNo;

    private String firstName;

    private String lastName;

    private String fatherName;

    private String motherName;

    /**
     * Kept as text; nothing here parses or checks a date format.
     */
    private String dateOfBirth;

    private String gender;

    private String bloodGroup;

    private String address;

    private String city;

    /**
     * Stored as text, so a code with leading zeros keeps them.
     */
    private String pincode;

    /**
     * Text rather than a number, so a leading plus sign or zeros are kept.
     */
    private String mobileNo;

    private String emailId;

    /**
     * Stored as text with no length or digit check.
     */
    private String aadhaarNo;

    private String religion;

    private String category;

    /**
     * Returns null until a birth date has been set.
     */
    public String getDateOfBirth() {
        return realmGet$dateOfBirth();
    }

    /**
     * Stores the string as given; no validation or trimming happens here.
     */
    public void setDateOfBirth(String dateOfBirth) {
        this.realmSet$dateOfBirth(dateOfBirth);
    }

    public String getMobileNo() {
        return realmGet$mobileNo();
    }

    /**
     * Replaces the stored number outright; a null argument clears it.
     */
    public void setMobileNo(String mobileNo) {
        this.realmSet$mobileNo(mobileNo);
    }

    public String getCity() {
        return realmGet$city();
    }

    public void setCity(String city) {
        this.realmSet$city(city);
    }

    public String getPincode() {
        return realmGet$pincode();
    }

    public void setPincode(String pincode) {
        this.realmSet$pincode(pincode);
    }

    public String getEmailId() {
        return realmGet$emailId();
    }

    /**
     * No format check is made on the address before it is stored.
     */
    public void setEmailId(String emailId) {
        this.realmSet$emailId(emailId);
    }

    /**
     * firstName has both accessors, while lastName has none of its own.
     */
    public String getFirstName() {
        return realmGet$firstName();
    }

    public void setFirstName(String firstName) {
        this.realmSet$firstName(firstName);
    }

    public String getFatherName() {
        return realmGet$fatherName();
    }

    public void setFatherName(String fatherName) {
        this.realmSet$fatherName(fatherName);
    }

    public String getMotherName() {
        return realmGet$motherName();
    }

    public void setMotherName(String motherName) {
        this.realmSet$motherName(motherName);
    }

    public String getGender() {
        return realmGet$gender();
    }

    public void setGender(String gender) {
        this.realmSet$gender(gender);
    }

    public String getBloodGroup() {
        return realmGet$bloodGroup();
    }

    public void setBloodGroup(String bloodGroup) {
        this.realmSet$bloodGroup(bloodGroup);
    }

    public String getAddress() {
        return realmGet$address();
    }

    public void setAddress(String address) {
        this.realmSet$address(address);
    }

    public String getAadhaarNo() {
        return realmGet$aadhaarNo();
    }

    public void setAadhaarNo(String aadhaarNo) {
        this.realmSet$aadhaarNo(aadhaarNo);
    }

    /**
     * admissionNo is written here and read by getAdmissionNo, both through the realm$ admissionNo
     * methods.
     */
    public void setAdmissionNo(String admissionNo) {
        this.realmSet$admissionNo(admissionNo);
    }

    public String getReligion() {
        return realmGet$religion();
    }

    public void setReligion(String religion) {
        this.realmSet$religion(religion);
    }

    public String getCategory() {
        return realmGet$category();
    }

    public void setCategory(String category) {
        this.realmSet$category(category);
    }

    /**
     * Null until setAdmissionNo or realmSet$admissionNo has run.
     */
    public String getAdmissionNo() {
        return realmGet$admissionNo();
    }

    /**
     * Plain field reads and writes; these realm$ methods are the only code in the class that
     * touches the fields directly.
     */
    @Override
    public String realmGet$mobileNo() {
        return mobileNo;
    }

    @Override
    public void realmSet$mobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    @Override
    public String realmGet$emailId() {
        return emailId;
    }

    @Override
    public void realmSet$emailId(String emailId) {
        this.emailId = emailId;
    }

    @Override
    public String realmGet$aadhaarNo() {
        return aadhaarNo;
    }

    @Override
    public void realmSet$aadhaarNo(String aadhaarNo) {
        this.aadhaarNo = aadhaarNo;
    }

    @Override
    public String realmGet$religion() {
        return religion;
    }

    @Override
    public void realmSet$religion(String religion) {
        this.religion = religion;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public String realmGet$admissionNo() {
        return admissionNo;
    }

    @Override
    public void realmSet$admissionNo(String admissionNo) {
        this.admissionNo = admissionNo;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * lastName has no named accessor. It is reached only through realmGet$lastName() and realmSet$lastName(String).
     */
    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String realmGet$fatherName() {
        return fatherName;
    }

    @Override
    public void realmSet$fatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    @Override
    public String realmGet$motherName() {
        return motherName;
    }

    @Override
    public void realmSet$motherName(String motherName) {
        this.motherName = motherName;
    }

    @Override
    public String realmGet$dateOfBirth() {
        return dateOfBirth;
    }

    @Override
    public void realmSet$dateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    @Override
    public String realmGet$gender() {
        return gender;
    }

    @Override
    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    @Override
    public String realmGet$bloodGroup() {
        return bloodGroup;
    }

    @Override
    public void realmSet$bloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public String realmGet$pincode() {
        return pincode;
    }

    @Override
    public void realmSet$pincode(String pincode) {
        this.pincode = pincode;
    }
}
