package com.valtalia.model;

import android.util.Log;

/**
 * Contains calculation methods for the different values saved by Valtalia and how to format them for
 * display.
 */
public class Calculations {

    private static final String TAG = "Calculations";

    /**
     * Estimates the 1RM of a set by multiplying the weight lifted by (1 + reps / 30).
     * @param weight
     * @param reps
     * @return One Rep Max
     */
    public static float estimateOneRepMax(float weight, int reps){
        float estimate;
        // The float cast avoids integer division, where 10/30 would give 0. Example: 100 and 10
        // reps give 100 × 1.333 ≈ 133.3, 1 rep gives ≈ 103.3, and 0 reps gives the weight itself.
        estimate = weight * (1 + (float)reps/30);
        return  estimate;
    }

    /**
     * Parses string time into the total number of seconds.
     * @param time String in the form m:ss
     * @return Time translated to seconds
     */
    public static int parseTimeToSeconds(String time)
    {
        Integer min;
        Integer sec;
        int time_int;

        // Expects exactly one minute digit at index 0 and seconds at indexes 2–3, so "1:30" gives
        // 90. A shorter string throws StringIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException.
        min = Integer.parseInt(time.substring(0, 1));
        sec = Integer.parseInt(time.substring(2, 4));

        time_int = min*60 + sec;
        Log.i(TAG, "String in: " + time + " min: " + min + " sec: " + sec);
        Log.i(TAG, "Start Time = " + time_int);

        return  time_int;
    }


    public static String formatTime(int time_secs)
    {
        // Integer division already floors for non-negative input. Example: 125 gives min 2 and sec
        // 5, shown as "2:05".
        int min = (int) Math.floor(time_secs / 60);
        int sec = time_secs - min*60;
        // Pads seconds 1–9 to two digits. Zero seconds is handled on the next line as "00", so 60
        // gives "1:00".
        String sec_str = (sec > 0 && sec < 10) ? "0" + sec : Integer.toString(sec);
        String time = min + ":" + ((sec == 0) ? "00" : sec_str);

        return time;
    }
}
