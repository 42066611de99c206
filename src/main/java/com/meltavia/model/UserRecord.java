package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.bp;

/**
 * Realm object for a user. getId and getName go through c() and d() rather than reading the fields
 * directly.
 */
public class UserRecord extends RealmObject implements bp {

    @SerializedName("standard_id")
    private int id;

    @SerializedName("standard_name")
    private String name;

    @SerializedName("classrooms")
    private String email;

    public int getId() {
        return c();
    }

    public String getName() {
        return d();
    }

    /** A standard carries no disabled state: every standard of a department can be picked. */
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void a(int id) {
        this.id = id;
    }

    @Override
    public void a(String name) {
        this.name = name;
    }

    @Override
    public int c() {
        return id;
    }

    @Override
    public String d() {
        return name;
    }

    /**
     * Writes the email field, whatever the parameter is called. e() reads it back.
     */
    @Override
    public void b(String classrooms) {
        this.email = classrooms;
    }

    @Override
    public String e() {
        return email;
    }
}
