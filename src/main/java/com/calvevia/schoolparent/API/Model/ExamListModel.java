/*
 * Describes one online test as Gson reads it, each field from the JSON key of the same name;
 * duration and noOfQuestions stay text, so they must be parsed before any counting or timing.
 */
package com.calvevia.schoolparent.API.Model;

/**
 * An online test the student can take.
 */
public class ExamListModel {
    private String testId;
    private String testName;
    private String duration;
    private String noOfQuestions;
    private String instructions;

    public String getTestId() {
        return testId;
    }

    public String getTestName() {
        return testName;
    }

    public String getDuration() {
        return duration;
    }

    public String getNoOfQuestions() {
        return noOfQuestions;
    }

    public String getInstructions() {
        return instructions;
    }
}
