package com.calrovex.tumchaaamchajamla.classses;

import java.io.Serializable;

/**
 * One selectable option of a list (id, display name, checked state). Lists of these travel in
 * fragment arguments as "arraylist", so it is Serializable.
 */
public class Example implements Serializable {

    private String example_id;
    private String example_name;
    private boolean isSelected;

    public Example(String example_id, String example_name, boolean isSelected) {
        this.example_id = example_id;
        this.example_name = example_name;
        this.isSelected = isSelected;
    }

    public String getExample_id() {
        return example_id;
    }

    public String getExample_name() {
        return example_name;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
