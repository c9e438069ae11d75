/*
 * One observation entry as Gson reads it, with date, observation text and remarks all kept as
 * received strings.
 */
package com.calvevia.schoolparent.API.Model;

/**
 * A teacher's observation of the student.
 */
public class StudentObservationModel {
    private String date;
    private String observation;
    private String remarks;

    public String getDate() {
        return date;
    }

    public String getObservation() {
        return observation;
    }

    public String getRemarks() {
        return remarks;
    }
}
