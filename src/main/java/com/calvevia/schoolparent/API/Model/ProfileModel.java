/*
 * Holds one student's profile as Gson fills it from JSON keys spelled exactly like the thirteen
 * fields, including short forms such as secName, adminNo and studentBg, so renaming a field
 * silently stops that value from loading. Every value, dates and the image included, is a string;
 * nothing here parses or decodes them, and absent keys stay null.
 */
package com.calvevia.schoolparent.API.Model;

/**
 * A student's profile; studentImagePath holds a Base64 image or is empty.
 */
public class ProfileModel {
    private String studentName;
    private String className;
    private String secName;
    private String adminNo;
    private String studentImagePath;
    private String adminDate;
    private String studentDOB;
    private String studentFname;
    private String studentMob;
    private String studentEmail;
    private String studentAddress;
    private String studentHealthreport;
    private String studentBg;

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getSecName() {
        return secName;
    }

    public String getAdminNo() {
        return adminNo;
    }

    /**
     * Returns the image text exactly as received; any Base64 decoding happens outside this class.
     */
    public String getStudentImagePath() {
        return studentImagePath;
    }

    public String getAdminDate() {
        return adminDate;
    }

    public String getStudentDOB() {
        return studentDOB;
    }

    public String getStudentFname() {
        return studentFname;
    }

    public String getStudentMob() {
        return studentMob;
    }

    public String getStudentEmail() {
        return studentEmail;
    }

    public String getStudentAddress() {
        return studentAddress;
    }

    public String getStudentHealthreport() {
        return studentHealthreport;
    }

    public String getStudentBg() {
        return studentBg;
    }
}
