/*
 * Checks two read-only screens opened from the home menu against the server's data for the
 * logged-in student: the profile fields and the observation list. Each test first waits for
 * content to appear (the name, or the rows) and only then reads the rest.
 */
package com.calvevia.schoolparent;

import static org.junit.Assert.assertEquals;

import com.calvevia.schoolparent.Activity.ProfileActivity;
import com.calvevia.schoolparent.Activity.StudentObservationActivity;

import org.junit.Test;

public class ProfileAndObservationTest extends ScreenTestCase {

    @Test
    public void profileShowsTheStudentFromTheServer() {
        ProfileActivity profile = openFromMenu("Profile");
        await(() -> text(profile, R.id.tvName).equals("Arun Kumar"));
        // Admission number, class and section are expected joined into one string, with a bar and
        // a dash as separators.
        assertEquals("ADM1001 | V - A", text(profile, R.id.tvAdminNo));
        assertEquals("Ravi Kumar", text(profile, R.id.tvFatherName));
        assertEquals("9876543210", text(profile, R.id.tvMobileNumber));
        assertEquals("ravi.kumar@example.com", text(profile, R.id.tvEmailID));
        assertEquals("12 Gandhi Street, Tiruchirappalli", text(profile, R.id.tvAddress));
        assertEquals("B+", text(profile, R.id.tvBloodGroup));
        assertEquals("Fit", text(profile, R.id.tvHealthReport));
        // Both birth and admission dates are expected in dd/MM/yyyy form.
        assertEquals("14/08/2014", text(profile, R.id.tvDOB));
        assertEquals("03/06/2019", text(profile, R.id.tvDOA));
    }

    @Test
    public void observationsListTheStudentsRows() {
        StudentObservationActivity observations = openFromMenu("Student Observation");
        awaitRows(observations.findViewById(R.id.rvStudentObservationList), R.id.tvObservation,
                "Takes part actively in class discussions.", "Handwriting needs care.");
        // The first row has already been bound by awaitRows, so its remark can be read without
        // waiting again.
        assertEquals("Keep it up", text(row(observations.findViewById(R.id.rvStudentObservationList), 0), R.id.tvRemarks));
    }
}
