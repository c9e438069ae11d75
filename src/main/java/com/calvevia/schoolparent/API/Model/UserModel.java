package com.calvevia.schoolparent.API.Model;

/**
 * A user the login returns: the parent's login and one of their students.
 */
public class UserModel {
    private String userId;
    private String userName;
    private String studentId;
    private String studentName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }
}
