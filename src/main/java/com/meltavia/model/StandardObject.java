package com.meltavia.model;

/**
 * A standard (grade) offered in the filter dialogs; the id is kept as text.
 */
public class StandardObject {
    private String standardId;
    private String standardName;

    public String getStandardId() {
        return standardId;
    }

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }
}
