/*
 * Formats epoch millis as local date or time text, building a new SimpleDateFormat on each call.
 */
package app.utils.xtra;

import conf.Application;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimes {

    public String getStrDate(long millis) {
        return getStrDate(millis, Application.DATE_FORMAT);
    }

    public String getStrDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * The default "hh:mm a" uses a 12-hour clock, so 14:05 shows as 02:05 followed by the locale's
     * PM marker.
     */
    public String getStrTime(long millis) {
        return getStrDate(millis, "hh:mm a");
    }

    public String getStrTime(long millis, String pattern) {
        return getStrDate(millis, pattern);
    }
}
