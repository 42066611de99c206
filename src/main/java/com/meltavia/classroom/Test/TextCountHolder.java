/*
 * Mutable pair of a text label and an integer count, with plain getters and setters and no other
 * logic.
 */
package com.meltavia.classroom.Test;

public class TextCountHolder {

    private String label;
    private int count;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
