package com.calvevia.schoolparent.Common;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Today's date and the time now, in the forms the screens show and the server files data under.
 */
public class Utilies {

    /**
     * Today as dd/MM/yyyy.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    /**
     * Now as HH:mm:ss.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }
}
