/*
 * An id and name pair that Gson fills from matching JSON keys.
 */
package com.calvevia.schoolparent.API.Model;

/**
 * A feedback type.
 */
public class FeedbackTypeModel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
