/*
 * Turns a Date into display text: either a clock time inside a localized "updated" string, or a
 * rounded relative age in minutes, hours or days.
 */
package dk.valvador.igssmobile;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts time to a human readable text.
 *
 * Use {@link #formatTimestamp formatTimestamp function} to convert time to a human readable text.
 *
 */
public class ReadableTime {

    public ReadableTime() {
        super();
    }
    public static String formatTimestamp(final Context context, final Date value, boolean showClockTime)
    {
        String s;
        if (value == null) {
            s = "?";
        }
        else
        {
            if (showClockTime) {
                // The kk pattern gives hours from 1 to 24, so midnight reads 24:00 rather than
                // 00:00.
                DateFormat dateFormat = new SimpleDateFormat("kk:mm");
                s = String.format(context.getResources().getString(R.string.ix_navigation_statustext_updated_format), dateFormat.format(value));
            }
            else {
                Date currentDate = new Date();
                // A value in the future gives a negative delta, which falls into the first branch
                // and reads as now.
                long deltaSeconds = (currentDate.getTime() - value.getTime()) / 1000;
                if (deltaSeconds <= 50) {
                    s = context.getResources().getString(R.string.ix_readable_time_now);
                } else if (deltaSeconds <= 110) {
                    s = context.getResources().getString(R.string.ix_readable_time_one_minute_ago);
                } else if (deltaSeconds <= 3549) {
                    // Adding 10 before dividing rounds up from 50 seconds past a minute: 170 s
                    // gives 180/60 = 3 minutes, while 169 s gives 2.
                    int minutes = (((int) deltaSeconds) + 10) / 60;
                    s = String.format(context.getResources().getString(R.string.ix_readable_time_n_minutes_ago), minutes);
                } else if (deltaSeconds <= 6300) {
                    s = context.getResources().getString(R.string.ix_readable_time_one_hour_ago);
                } else if (deltaSeconds <= 84600) {
                    // Adding 900 rounds up from 45 minutes past the hour: 6301 s gives 7201/3600 =
                    // 2 hours, and 84600 s gives 23.
                    int hours = (((int) deltaSeconds) + 900) / 3600;
                    s = String.format(context.getResources().getString(R.string.ix_readable_time_n_hours_ago), hours);
                } else if (deltaSeconds <= 144000) {
                    s = context.getResources().getString(R.string.ix_readable_time_one_day_ago);
                } else {
                    // Adding 28800 rounds up from 16 hours past a day: 144001 s gives 172801/86400
                    // = 2 days.
                    int days = (((int) deltaSeconds) + 28800) / 86400;
                    s = String.format(context.getResources().getString(R.string.ix_readable_time_n_days_ago), days);
                }
            }
        }
        return s;
    }
}
