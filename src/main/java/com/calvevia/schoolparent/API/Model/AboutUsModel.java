package com.calvevia.schoolparent.API.Model;

/**
 * The school's rules and regulations text.
 */
public class AboutUsModel {
    private String description;

    public String getDescription() {
        return description;
    }
}
