package com.meltavia.classroom.model;

import org.json.JSONObject;

/** A city offered in the class search (city list reply, "cat" array). */
public class ClassCategory {
    private String name;

    public ClassCategory(JSONObject json) {
        name = json.optString("name", "");
    }

    public String getName() {
        return name;
    }
}
