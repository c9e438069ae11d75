/*
 * Holds the school's contact details as Gson fills them from JSON keys matching the field names;
 * all nine values are plain strings, and any key absent from the response stays null.
 */
package com.calvevia.schoolparent.API.Model;

/**
 * The school's contact details.
 */
public class ContactUsModel {
    private String name;
    private String street;
    private String location;
    private String city;
    /**
     * map is kept as one unparsed string; nothing here splits it into parts.
     */
    private String map;
    private String mobile;
    private String email;
    private String phone;
    private String website;

    public String getName() {
        return name;
    }

    public String getStreet() {
        return street;
    }

    public String getLocation() {
        return location;
    }

    public String getCity() {
        return city;
    }

    public String getMap() {
        return map;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsite() {
        return website;
    }
}
