/*
 * Realm model for one contact, holding name, phone, email, address, city and state as plain
 * strings.
 */
package com.meltavia.model;

import io.realm.RealmObject;

/**
 * Public getters read through the realmGet$ methods rather than the fields, so a Realm-managed
 * proxy that overrides those methods serves the stored values; only realmSet$ methods write, and
 * every value is null until set.
 */
public class ContactRecord extends RealmObject implements io.realm.ContactRecordRealmProxyInterface {
    private String name;
    private String phone;
    private String email;
    private String address;
    private String city;
    private String state;

    /**
     * Returns null until realmSet$address has run; no default text is supplied.
     */
    public String getAddress() {
        return realmGet$address();
    }

    public String getEmail() {
        return realmGet$email();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public String getCity() {
        return realmGet$city();
    }

    public String getState() {
        return realmGet$state();
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$state() {
        return state;
    }
}
