package com.calvevia.schoolparent.API.Model;

/**
 * A leave type offered in the apply-leave spinner.
 */
public class ApplyLeaveTypeModel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
