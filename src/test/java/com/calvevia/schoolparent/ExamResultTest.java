/*
 * Checks the exam result screen: after two exams load, the first is selected with a total of 255,
 * and selecting the second reloads three marks that total 258, the first row reading Maths 92.
 */
package com.calvevia.schoolparent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvevia.schoolparent.Activity.ExamResultActivity;

import org.junit.Test;

public class ExamResultTest extends AppTestCase {

    @Test
    public void choosingAnExamShowsItsMarksAndTotal() {
        ExamResultActivity screen = openFromMenu("Exam Result");
        Spinner exams = screen.findViewById(R.id.spExam);
        TextView total = screen.findViewById(R.id.tvTotal);
        // The spinner and the total fill asynchronously, so both are awaited together before the
        // default selection is read.
        await(() -> exams.getCount() == 2 && total.getText().toString().equals("Total: 255"));
        assertEquals("Quarterly Exam", exams.getSelectedItem());

        exams.setSelection(1);
        await(() -> total.getText().toString().equals("Total: 258"));
        RecyclerView marks = screen.findViewById(R.id.rvMarkList);
        assertEquals(3, marks.getAdapter().getItemCount());
        // Idling lets the RecyclerView lay out its rows; findViewHolderForAdapterPosition returns
        // null for a position that has no bound holder.
        shadowOf(getMainLooper()).idle();
        TextView subject = marks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvSubjectName);
        TextView mark = marks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMark);
        assertEquals("Maths 92", subject.getText() + " " + mark.getText());
    }
}
