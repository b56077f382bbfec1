/*
 * Turns server date-time strings into display text. Every method except formateLable first cuts a
 * trailing AM or PM marker and parses the rest. formateLable and eventDateFormate skip the next
 * step, which shifts the time by the device's raw time-zone offset. The methods then add afternoon
 * hours through hourOffset or a flat 12, format with a day-month-year pattern and rewrite a
 * trailing AM or PM in the output as a.m or p.m. Each call builds its own SimpleDateFormat
 * objects, so calls share no formatter state. On any exception the stack trace is printed, and the
 * string is returned as it stood, usually the input without its marker.
 */
package com.calrovex.tumchaaamchajamla.classses;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat") public class DateFormater {

    String strDate="";
    /**
     * Takes input like "01/05/2020 3:15:00 PM". It cuts the last three characters (" PM" or "
     * AM"), reads the rest as a 24-hour time and adds 12 hours for PM; the 12 o'clock hour is
     * first moved back to hour 0. It then moves the result
     * forward by the device's raw zone offset. Example at UTC+05:30 (330 minutes): 3:15 PM becomes
     * "05 Jan 2020 08:45 p.m".
     */
    @SuppressLint("SimpleDateFormat")
    public String formate(String inputDate_Time)
    {
        boolean isPM = (inputDate_Time.endsWith("PM"));
        boolean isAM = (inputDate_Time.endsWith("AM"));
        // The three characters are cut whether or not a marker was found, and before the try, so
        // an input shorter than three characters throws StringIndexOutOfBoundsException to the
        // caller.
        inputDate_Time = inputDate_Time.substring(0, (inputDate_Time.length()) - 3);

        SimpleDateFormat sdfInput = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        SimpleDateFormat sdfOut = new SimpleDateFormat("dd MMM yyyy hh:mm a");
        try {
            TimeZone tz = TimeZone.getDefault();
            String timezone = tz.toString();
            TimeZone tz2 = TimeZone.getDefault();
            // Raw offset in minutes, excluding daylight saving; UTC+05:30 gives 19800000 ms / 1000
            // / 60 = 330.
            int offset = tz2.getRawOffset() / 1000 / 60;

            sdfOut.setTimeZone( TimeZone.getDefault() );
            Date date = sdfInput.parse(inputDate_Time);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            // The parsed Date is already in the device zone, and this moves the clock forward once
            // more by the zone offset. The displayed wall time therefore equals the input read as
            // UTC and converted to the device's standard time.
            cal.add(Calendar.MINUTE, offset);//Shift by the device's raw time zone offset

            if(isPM || isAM)//If Date Is PM or AM
                cal.add(Calendar.HOUR, hourOffset(date, isPM)); //Set Hour Offset.

            inputDate_Time = sdfOut.format(cal.getTime());
            // Only a two-letter AM or PM ending is rewritten; in a locale whose marker differs,
            // the formatted text is returned as it is.
            String PM_Check = inputDate_Time.substring(inputDate_Time.length() - 2);
            if(PM_Check.equalsIgnoreCase("PM"))
            {
                inputDate_Time = inputDate_Time.substring(0, inputDate_Time.length() - 2) + "p.m";
            }
            else if(PM_Check.equalsIgnoreCase("AM"))
            {
                inputDate_Time = inputDate_Time.substring(0, inputDate_Time.length() - 2) + "a.m";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputDate_Time;

    }

    /**
     * Reformats a date-only string, e.g. "01/05/2020" to "Jan/05/2020". No marker is cut and no
     * zone shift is applied, and unparseable input comes back unchanged.
     */
    @SuppressLint("SimpleDateFormat")
    public String formateLable(String inputDate_Time)
    {

        SimpleDateFormat sdfInput = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat sdfOut = new SimpleDateFormat("MMM/dd/yyyy");
        try {
            sdfOut.setTimeZone( TimeZone.getDefault() );
            inputDate_Time = sdfOut.format(sdfInput.parse(inputDate_Time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputDate_Time;

    }

    /**
     * Follows formate, but parses the hour with the 1-12 pattern and adds a flat 12 hours for PM
     * without hourOffset's 12 o'clock correction; an AM marker adds nothing.
     */
    public String formateH(String inputDate_Time) {

        boolean isPM = (inputDate_Time.endsWith("PM"));
        inputDate_Time = inputDate_Time.substring(0, (inputDate_Time.length()) - 3);

        SimpleDateFormat sdfInput = new SimpleDateFormat("MM/dd/yyyy h:mm:ss");
        SimpleDateFormat sdfOut = new SimpleDateFormat("dd MMM yyyy hh:mm a");
        try {
            TimeZone tz = TimeZone.getDefault();
            String timezone = tz.toString();
            TimeZone tz2 = TimeZone.getDefault();
            int offset = tz2.getRawOffset() / 1000 / 60;

            sdfOut.setTimeZone( TimeZone.getDefault() );
            Date date = sdfInput.parse(inputDate_Time);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            cal.add(Calendar.MINUTE, offset);//Shift by the device's raw time zone offset

            if(isPM)//If Date Is PM
                cal.add(Calendar.HOUR, 12); //Set Hour Offset.

            inputDate_Time = sdfOut.format(cal.getTime());
            String PM_Check = inputDate_Time.substring(inputDate_Time.length() - 2);
            if(PM_Check.equalsIgnoreCase("PM"))
            {
                inputDate_Time = inputDate_Time.substring(0, inputDate_Time.length() - 2) + "p.m";
            }
            else if(PM_Check.equalsIgnoreCase("AM"))
            {
                inputDate_Time = inputDate_Time.substring(0, inputDate_Time.length() - 2) + "a.m";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputDate_Time;
    }

    /**
     * Keeps the parsed time in the device zone with no offset shift and prints the weekday.
     * Example in an English locale: "01/05/2020 12:30:00 PM" parses as 12:30, hourOffset gives -12
     * + 12 = 0, and the result is "Sun Jan 05, 2020 12:30 p.m".
     */
    @SuppressLint("SimpleDateFormat")
    public String eventDateFormate(String inputDate_Time)
    {
        boolean isPM = (inputDate_Time.endsWith("PM"));
        boolean isAM = (inputDate_Time.endsWith("AM"));
        inputDate_Time = inputDate_Time.substring(0, (inputDate_Time.length()) - 3);

        SimpleDateFormat sdfInput = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        SimpleDateFormat sdfOut = new SimpleDateFormat("E MMM dd, yyyy hh:mm a");
        try {



            Date date = sdfInput.parse(inputDate_Time);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);



            if(isPM || isAM)//If Date Is PM or AM
                cal.add(Calendar.HOUR, hourOffset(date, isPM)); //Set Hour Offset.

            inputDate_Time = sdfOut.format(cal.getTime());
            String PM_Check = inputDate_Time.substring(inputDate_Time.length() - 2);
            if(PM_Check.equalsIgnoreCase("PM"))
            {
                inputDate_Time = inputDate_Time.substring(0, inputDate_Time.length() - 2) + "p.m";
            }
            else if(PM_Check.equalsIgnoreCase("AM"))
            {
                inputDate_Time = inputDate_Time.substring(0, inputDate_Time.length() - 2) + "a.m";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputDate_Time;

    }

    /**
     * Same steps as formate, with a choice of pattern: onlyTime prints just the time. Example at
     * UTC+00:00: "01/05/2020 9:05:00 AM" with onlyTime gives "09:05 a.m"; without it, "05 Jan 2020
     * - 09:05 a.m".
     */
    public String formate_News(String inputDate_Time, boolean onlyTime) {

        boolean isPM = (inputDate_Time.endsWith("PM"));
        boolean isAM = (inputDate_Time.endsWith("AM"));
        inputDate_Time = inputDate_Time.substring(0, (inputDate_Time.length()) - 3);

        SimpleDateFormat sdfInput = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        SimpleDateFormat sdfOut;

        if(onlyTime)
            sdfOut = new SimpleDateFormat("hh:mm a");
        else
            sdfOut = new SimpleDateFormat("dd MMM yyyy - hh:mm a");

        try {
            TimeZone tz = TimeZone.getDefault();
            String timezone = tz.toString();
            TimeZone tz2 = TimeZone.getDefault();
            int offset = tz2.getRawOffset() / 1000 / 60;

            sdfOut.setTimeZone( TimeZone.getDefault() );
            Date date = sdfInput.parse(inputDate_Time);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            cal.add(Calendar.MINUTE, offset);//Shift by the device's raw time zone offset

            if(isPM || isAM)//If Date Is PM or AM
                cal.add(Calendar.HOUR, hourOffset(date, isPM)); //Set Hour Offset.

            inputDate_Time = sdfOut.format(cal.getTime());
            String PM_Check = inputDate_Time.substring(inputDate_Time.length() - 2);
            if(PM_Check.equalsIgnoreCase("PM"))
            {
                inputDate_Time = inputDate_Time.substring(0, inputDate_Time.length() - 2) + "p.m";
            }
            else if(PM_Check.equalsIgnoreCase("AM"))
            {
                inputDate_Time = inputDate_Time.substring(0, inputDate_Time.length() - 2) + "a.m";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputDate_Time;
    }


    public String formate_Four(String inputDate_Time, boolean onlyTime) {

        boolean isPM = (inputDate_Time.endsWith("PM"));
        boolean isAM = (inputDate_Time.endsWith("AM"));
        // Drops four trailing characters, not three, then reads the rest as year-month-day with a
        // 24-hour clock; the marker flags come from the uncut input. Otherwise it follows
        // formate_News, including onlyTime.
        inputDate_Time = inputDate_Time.substring(0, (inputDate_Time.length()) - 4);

      SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdfOut;

        if(onlyTime)
            sdfOut = new SimpleDateFormat("hh:mm a");
        else
            sdfOut = new SimpleDateFormat("dd MMM yyyy - hh:mm a");

        try {
            TimeZone tz = TimeZone.getDefault();
            String timezone = tz.toString();
            TimeZone tz2 = TimeZone.getDefault();
            int offset = tz2.getRawOffset() / 1000 / 60;

            sdfOut.setTimeZone( TimeZone.getDefault() );
            Date date = sdfInput.parse(inputDate_Time);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            cal.add(Calendar.MINUTE, offset);//Shift by the device's raw time zone offset

            if(isPM || isAM)//If Date Is PM or AM
                cal.add(Calendar.HOUR, hourOffset(date, isPM)); //Set Hour Offset.

            inputDate_Time = sdfOut.format(cal.getTime());
            String PM_Check = inputDate_Time.substring(inputDate_Time.length() - 2);
            if(PM_Check.equalsIgnoreCase("PM"))
            {
                inputDate_Time = inputDate_Time.substring(0, inputDate_Time.length() - 2) + "p.m";
            }
            else if(PM_Check.equalsIgnoreCase("AM"))
            {
                inputDate_Time = inputDate_Time.substring(0, inputDate_Time.length() - 2) + "a.m";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputDate_Time;
    }

    /**
     * Combines formateH's parsing (the 1-12 hour pattern, with a flat 12 hours added only for PM)
     * with formate_News's choice of time-only or full output.
     */
    public String formate_Notification(String inputDate_Time, boolean onlyTime) {

        boolean isPM = (inputDate_Time.endsWith("PM"));
        inputDate_Time = inputDate_Time.substring(0, (inputDate_Time.length()) - 3);

         SimpleDateFormat sdfInput = new SimpleDateFormat("MM/dd/yyyy h:mm:ss");
        SimpleDateFormat sdfOut;

        if(onlyTime)
            sdfOut = new SimpleDateFormat("hh:mm a");
        else
            sdfOut = new SimpleDateFormat("dd MMM yyyy - hh:mm a");

        try {
            TimeZone tz = TimeZone.getDefault();
            String timezone = tz.toString();
            TimeZone tz2 = TimeZone.getDefault();
            int offset = tz2.getRawOffset() / 1000 / 60;

            sdfOut.setTimeZone( TimeZone.getDefault() );
            Date date = sdfInput.parse(inputDate_Time);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            cal.add(Calendar.MINUTE, offset);//Shift by the device's raw time zone offset

            if(isPM)//If Date Is PM
                cal.add(Calendar.HOUR, 12); //Set Hour Offset.

            inputDate_Time = sdfOut.format(cal.getTime());
            String PM_Check = inputDate_Time.substring(inputDate_Time.length() - 2);
            if(PM_Check.equalsIgnoreCase("PM"))
            {
                inputDate_Time = inputDate_Time.substring(0, inputDate_Time.length() - 2) + "p.m";
            }
            else if(PM_Check.equalsIgnoreCase("AM"))
            {
                inputDate_Time = inputDate_Time.substring(0, inputDate_Time.length() - 2) + "a.m";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputDate_Time;
    }

    /**
     * Returns the hours to add so that a 12-hour reading becomes a 24-hour one. A parsed hour of
     * 12 starts from -12: 12:30 AM gives -12 (00:30) and 12:30 PM gives 0 (12:30). Any other hour
     * gives 12 for PM and 0 for AM; for example, 3 PM becomes 15.
     */
    private static int hourOffset(Date date, boolean isPM) {
        Calendar parsed = Calendar.getInstance();
        parsed.setTime(date);
        int base = parsed.get(Calendar.HOUR_OF_DAY) == 12 ? -12 : 0;
        return isPM ? base + 12 : base;
    }

}
