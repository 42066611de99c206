package com.meltavia.model;

import io.realm.RealmObject;

/**
 * Realm object for contact details. Setters a to f and getters g to l follow the same field order:
 * name, phone, email, address, city, state.
 */
public class ContactRecord extends RealmObject implements io.realm.j {
    private String name;
    private String phone;
    private String email;
    private String address;
    private String city;
    private String state;

    /**
     * Only getters have readable names. Values are written through the one-letter setters a to f.
     */
    public String getAddress() {
        return j();
    }

    public String getEmail() {
        return i();
    }

    public String getName() {
        return g();
    }

    public String getPhone() {
        return h();
    }

    public String getCity() {
        return k();
    }

    public String getState() {
        return l();
    }

    @Override
    public void a(String name) {
        this.name = name;
    }

    @Override
    public void b(String phone) {
        this.phone = phone;
    }

    @Override
    public void c(String email) {
        this.email = email;
    }

    @Override
    public void d(String address) {
        this.address = address;
    }

    @Override
    public void e(String city) {
        this.city = city;
    }

    @Override
    public void f(String state) {
        this.state = state;
    }

    @Override
    public String g() {
        return name;
    }

    @Override
    public String h() {
        return phone;
    }

    @Override
    public String i() {
        return email;
    }

    @Override
    public String j() {
        return address;
    }

    @Override
    public String k() {
        return city;
    }

    @Override
    public String l() {
        return state;
    }
}
