package com.calvevia.schoolparent.API.Model;

/**
 * A news or academic-calendar entry; refDate is dd/MM/yyyy, downloadpath may be empty.
 */
public class NewsModel {
    private String refDate;
    private String subject;
    private String reMarks;
    private String downloadpath;

    public String getRefDate() {
        return refDate;
    }

    public String getSubject() {
        return subject;
    }

    public String getReMarks() {
        return reMarks;
    }

    public String getDownloadpath() {
        return downloadpath;
    }
}
