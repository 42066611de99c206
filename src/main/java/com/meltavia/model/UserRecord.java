package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UserRecordRealmProxyInterface;

/**
 * Realm object for a user. getId and getName go through realmGet$id() and realmGet$name() rather than reading the fields
 * directly.
 */
public class UserRecord extends RealmObject implements UserRecordRealmProxyInterface {

    @SerializedName("standard_id")
    private int id;

    @SerializedName("standard_name")
    private String name;

    @SerializedName("classrooms")
    private String email;

    public int getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    /** A standard carries no disabled state: every standard of a department can be picked. */
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    /**
     * Writes the email field, whatever the parameter is called. realmGet$email() reads it back.
     */
    @Override
    public void realmSet$email(String classrooms) {
        this.email = classrooms;
    }

    @Override
    public String realmGet$email() {
        return email;
    }
}
