package com.meltavia.model;

import io.realm.RealmObject;

/**
 * Realm object for a personal profile. Every field is a String, including date of birth, pincode
 * and mobile number, so no format, length or range is checked here.
 */
public class ProfileRecord extends RealmObject implements io.realm.f_2 {
    private String admissionNo;

    private String firstName;

    private String lastName;

    private String fatherName;

    private String motherName;

    private String dateOfBirth;

    private String gender;

    private String bloodGroup;

    private String address;

    private String city;

    private String pincode;

    private String mobileNo;

    private String emailId;

    private String aadhaarNo;

    private String religion;

    private String category;

    /**
     * Each named getter and setter delegates to a one-letter method. p is admission number, q
     * first name, r last name, s father, t mother, u date of birth.
     */
    public String getDateOfBirth() {
        return u();
    }

    /**
     * Stored exactly as given. No date parsing or validation happens here.
     */
    public void setDateOfBirth(String dateOfBirth) {
        this.u(dateOfBirth);
    }

    /**
     * Continuing the mapping: A is mobile, B email, C Aadhaar number, D religion, E category.
     */
    public String getMobileNo() {
        return A();
    }

    public void setMobileNo(String mobileNo) {
        this.A(mobileNo);
    }

    /**
     * Continuing the mapping: v is gender, w blood group, x address, y city, z pincode.
     */
    public String getCity() {
        return y();
    }

    public void setCity(String city) {
        this.y(city);
    }

    public String getPincode() {
        return z();
    }

    public void setPincode(String pincode) {
        this.z(pincode);
    }

    public String getEmailId() {
        return B();
    }

    public void setEmailId(String emailId) {
        this.B(emailId);
    }

    public String getFirstName() {
        return q();
    }

    public void setFirstName(String firstName) {
        this.q(firstName);
    }

    public String getFatherName() {
        return s();
    }

    public void setFatherName(String fatherName) {
        this.s(fatherName);
    }

    public String getMotherName() {
        return t();
    }

    public void setMotherName(String motherName) {
        this.t(motherName);
    }

    public String getGender() {
        return v();
    }

    public void setGender(String gender) {
        this.v(gender);
    }

    public String getBloodGroup() {
        return w();
    }

    public void setBloodGroup(String bloodGroup) {
        this.w(bloodGroup);
    }

    public String getAddress() {
        return x();
    }

    public void setAddress(String address) {
        this.x(address);
    }

    public String getAadhaarNo() {
        return C();
    }

    public void setAadhaarNo(String aadhaarNo) {
        this.C(aadhaarNo);
    }

    public void setAdmissionNo(String admissionNo) {
        this.p(admissionNo);
    }

    public String getReligion() {
        return D();
    }

    public void setReligion(String religion) {
        this.D(religion);
    }

    public String getCategory() {
        return E();
    }

    public void setCategory(String category) {
        this.E(category);
    }

    public String getAdmissionNo() {
        return p();
    }

    @Override
    public String A() {
        return mobileNo;
    }

    @Override
    public void A(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    @Override
    public String B() {
        return emailId;
    }

    @Override
    public void B(String emailId) {
        this.emailId = emailId;
    }

    @Override
    public String C() {
        return aadhaarNo;
    }

    @Override
    public void C(String aadhaarNo) {
        this.aadhaarNo = aadhaarNo;
    }

    @Override
    public String D() {
        return religion;
    }

    @Override
    public void D(String religion) {
        this.religion = religion;
    }

    @Override
    public String E() {
        return category;
    }

    @Override
    public void E(String category) {
        this.category = category;
    }

    @Override
    public String p() {
        return admissionNo;
    }

    @Override
    public void p(String admissionNo) {
        this.admissionNo = admissionNo;
    }

    @Override
    public String q() {
        return firstName;
    }

    @Override
    public void q(String firstName) {
        this.firstName = firstName;
    }

    /**
     * lastName has no named accessor. It is reached only through r() and r(String).
     */
    @Override
    public String r() {
        return lastName;
    }

    @Override
    public void r(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String s() {
        return fatherName;
    }

    @Override
    public void s(String fatherName) {
        this.fatherName = fatherName;
    }

    @Override
    public String t() {
        return motherName;
    }

    @Override
    public void t(String motherName) {
        this.motherName = motherName;
    }

    @Override
    public String u() {
        return dateOfBirth;
    }

    @Override
    public void u(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    @Override
    public String v() {
        return gender;
    }

    @Override
    public void v(String gender) {
        this.gender = gender;
    }

    @Override
    public String w() {
        return bloodGroup;
    }

    @Override
    public void w(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    @Override
    public String x() {
        return address;
    }

    @Override
    public void x(String address) {
        this.address = address;
    }

    @Override
    public String y() {
        return city;
    }

    @Override
    public void y(String city) {
        this.city = city;
    }

    @Override
    public String z() {
        return pincode;
    }

    @Override
    public void z(String pincode) {
        this.pincode = pincode;
    }
}
