package com.gartaria.android.communicationapp.app.utility;

import java.util.Date;

public class DateUtils {

    /**
     *
     * @param timestamp start time in milliseconds
     * @param period in milliseconds
     * @return true if period is exceeded
     */
    public static boolean isPeriodExceeded(Long timestamp, long period) {
        Date currentTime = new Date();
        boolean periodExceeded = currentTime.getTime() >= timestamp+period;

        return periodExceeded;
    }
}
