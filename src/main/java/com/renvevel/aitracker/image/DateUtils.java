/*
 * Static date helpers built on SimpleDateFormat, each creating a new formatter per call. Parse
 * failures give null, format failures give "" in most methods. isAfter and isBefore use parseDate,
 * and formatRelativeDay uses formatDateSafe.
 */
package com.renvevel.aitracker.image;

import com.crashlytics.android.Crashlytics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("WeakerAccess")
public class DateUtils {

          /**
           * Builds an unpadded "M-d-yyyy H:m:s" string from Calendar fields, parses it with
           * MM-dd-yyyy kk:mm:ss and reformats it as yyyy-MM-dd kk:mm:ss, which adds the padding.
           * For example, month 3, day 7, hour 9 and minute 5 come out as 03, 07, 09 and 05. kk
           * counts hours 1 to 24, so the midnight hour prints as 24. Returns null if the parse
           * fails.
           */
          public static String currentTimestamp() {

                    Calendar now = Calendar.getInstance();
                    int year = now.get(Calendar.YEAR);
                    int month = now.get(Calendar.MONTH) + 1; // Note: zero based!
                    int day = now.get(Calendar.DAY_OF_MONTH);
                    int hour = now.get(Calendar.HOUR_OF_DAY);
                    int minute = now.get(Calendar.MINUTE);
                    int seconds = now.get(Calendar.SECOND);
                    String formatted = month + "-" + day + "-"
                              + year + " " + hour + ':'
                              + minute + ":" + seconds;
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy kk:mm:ss");
                    SimpleDateFormat resultdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
                    String result = null;
                    try {
                              Date date = sdf.parse(formatted);
                              result = resultdf.format(date);
                    } catch (Throwable throwable) {
                              throwable.printStackTrace();
                    }
                    return result;
          }

          /**
           * Formats the current date with the given pattern.
           */
          public static String formatNow(String format) {
                    // An invalid pattern makes the SimpleDateFormat constructor throw inside the
                    // try, so the exception is logged and "" is returned.
                    Date dateObject = new Date();
                    DateFormat df = null;
                    String formattedNow = "";
                    try {
                              df = new SimpleDateFormat(format);
                              formattedNow = df.format(dateObject);
                    } catch (Exception e) {
                              Crashlytics.logException(e);
                              formattedNow = "";
                    }
                    return formattedNow;
          }

          /**
           * The formatters are built outside the try, so an invalid pattern throws to the caller.
           * Only a parse or format failure yields null. parse reads from the start of the string
           * and may not use all of it.
           */
          public static String convertDateFormat(String strCurrentDate, String fromFormat, String toFormat) {
                    String result = null;
                    SimpleDateFormat sdf = new SimpleDateFormat(fromFormat);
                    SimpleDateFormat resultdf = new SimpleDateFormat(toFormat);
                    try {
                              Date date = sdf.parse(strCurrentDate);
                              result = resultdf.format(date);
                    } catch (Throwable throwable) {
                              throwable.printStackTrace();
                    }
                    return result;
          }

          /**
           * Any exception from the pattern or from formatting is printed, and "" is returned
           * instead of null.
           */
          public static String formatDate(Date date, String outputFormat) {
                    try {
                              SimpleDateFormat df = new SimpleDateFormat(outputFormat);
                              return df.format(date);
                    } catch (Exception ex) {
                              ex.printStackTrace();
                              return "";
                    }
          }

          /**
           * Formats the date the given number of days after or before today.
           */

          public static String formatRelativeDay(boolean isFuture, int dayCount, String format) {
                    // dayCount is subtracted when isFuture is false, so a negative count flips the
                    // direction. add carries across month and year ends: isFuture false with
                    // dayCount 3 gives three days before today. An invalid format gives "".
                    Calendar calendar = Calendar.getInstance();
                    if (isFuture) {
                              calendar.add(Calendar.DAY_OF_YEAR, +dayCount);

                    } else {
                              calendar.add(Calendar.DAY_OF_YEAR, -dayCount);
                    }
                    return formatDateSafe(calendar.getTime(), format);
          }


          /**
           * Parses the date with the given pattern; returns null if it can't be parsed.
           */
          public static Date parseDate(String strDate, String pattern) {
                    // Built outside the try, so an invalid pattern throws to the caller. Only
                    // ParseException is caught and turned into null.
                    DateFormat dateFormat = new SimpleDateFormat(pattern);
                    Date date = null;
                    try {
                              date = dateFormat.parse(strDate);
                    } catch (ParseException e) {
                              Crashlytics.logException(e);
                              e.printStackTrace();
                    }
                    return date;
          }

          /**
           * Returns false when either string fails to parse. A false result therefore does not
           * mean date1 is on or before date2. Equal dates give false from both isAfter and
           * isBefore.
           */
          public static boolean isAfter(String strDate1,
                                        String strDate2,
                                        String pattern1,
                                        String pattern2) {

                    Date date1 = parseDate(strDate1, pattern1);
                    Date date2 = parseDate(strDate2, pattern2);
                    if (date1 != null && date2 != null) {
                              return date1.after(date2);
                    } else {
                              return false;
                    }
          }

          public static String formatDateSafe(Date date, String format) {

                    // The constructor is outside the try, so a bad pattern throws from here and
                    // from formatRelativeDay. Only a formatting error returns "".
                    SimpleDateFormat formatter = new SimpleDateFormat(format);
                    String formatted = "";
                    try {
                              formatted = formatter.format(date);
                    } catch (Exception e) {
                              e.printStackTrace();
                    }
                    return formatted;
          }

          public static boolean isBefore(String strDate1, String strDate2, String pattern1, String pattern2) {
                    Date date1 = parseDate(strDate1, pattern1);
                    Date date2 = parseDate(strDate2, pattern2);
                    if (date1 != null && date2 != null) {
                              return date1.before(date2);
                    } else {
                              return false;
                    }
          }
}
