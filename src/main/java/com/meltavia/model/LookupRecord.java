/*
 * Realm model for one lookup entry parsed from JSON, with all four values kept as strings.
 */
package com.meltavia.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class LookupRecord extends RealmObject implements io.realm.LookupRecordRealmProxyInterface {
    /**
     * JSON id fills code, name fills label, shortcode fills description and phonecode fills
     * status.
     */
    @SerializedName("id")
    private String code;

    @SerializedName("name")
    private String label;

    @SerializedName("shortcode")
    private String description;

    @SerializedName("phonecode")
    private String status;

    /**
     * Every getter reads through its realmGet$ method instead of the field, so a managed Realm
     * proxy can return the stored values; each is null until the matching realmSet$ method runs.
     */
    public String getCode() {
        return realmGet$code();
    }

    public String getLabel() {
        return realmGet$label();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getStatus() {
        return realmGet$status();
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$status() {
        return status;
    }
}
