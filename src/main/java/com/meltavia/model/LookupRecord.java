package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Realm object for a lookup entry. a to d write code, label, description and status, and e to h
 * read them in that order.
 */
public class LookupRecord extends RealmObject implements io.realm.l {
    @SerializedName("id")
    private String code;

    @SerializedName("name")
    private String label;

    @SerializedName("shortcode")
    private String description;

    @SerializedName("phonecode")
    private String status;

    /**
     * The named getters only read. There are no named setters.
     */
    public String getCode() {
        return e();
    }

    public String getLabel() {
        return f();
    }

    public String getDescription() {
        return g();
    }

    public String getStatus() {
        return h();
    }

    @Override
    public void a(String code) {
        this.code = code;
    }

    @Override
    public void b(String label) {
        this.label = label;
    }

    @Override
    public void c(String description) {
        this.description = description;
    }

    @Override
    public void d(String status) {
        this.status = status;
    }

    @Override
    public String e() {
        return code;
    }

    @Override
    public String f() {
        return label;
    }

    @Override
    public String g() {
        return description;
    }

    @Override
    public String h() {
        return status;
    }
}
