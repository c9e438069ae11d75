package com.calvevia.schoolparent.API.Model;

/**
 * A holiday: its date (dd/MM/yyyy) and name.
 */
public class HolidayListModel {
    private String holidaydate;
    private String holidayname;

    public String getHolidaydate() {
        return holidaydate;
    }

    public String getHolidayname() {
        return holidayname;
    }
}
