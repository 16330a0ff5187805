/*
 * Converts between local calendar days and epoch millis in the system zone, and sets JXDatePicker
 * dates; every day bound goes through startOf(), which takes local midnight.
 */
package globals;

import conf.Application;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.jdesktop.swingx.JXDatePicker;

/** Day bounds in millis, and date pickers set to today or the first of this month. */
public class DateSetter {

    public long getFirstMillisOfDay() {
        return startOf(LocalDate.now());
    }

    public long getFirstMillisOfDay(JXDatePicker picker) {
        return startOf(picked(picker));
    }

    /** 23:59:59.999 of the picked day. */
    public long getLastMillisOfDay(JXDatePicker picker) {
        // Taking the next day's midnight minus 1 ms keeps the bound correct on days that are not
        // 24 hours long.
        return startOf(picked(picker).plusDays(1)) - 1;
    }

    public void setDateToday(JXDatePicker picker) {
        picker.setDate(new Date());
    }

    public void setFirstDateOfMonth(JXDatePicker picker) {
        picker.setDate(new Date(startOf(LocalDate.now().withDayOfMonth(1))));
    }

    public String LongToStrDate(long millis) {
        return new SimpleDateFormat(Application.DATE_FORMAT).format(new Date(millis));
    }

    /** 1 April of the current (Indian) fiscal year. */
    public long getFirstMillisOfFiscalYear() {
        LocalDate today = LocalDate.now();
        // Months before April belong to the year that began last April: in March (3 < 4) the year
        // drops by one, while in April it stays.
        return startOf(LocalDate.of(today.getYear() - (today.getMonthValue() < 4 ? 1 : 0), 4, 1));
    }

    private static long startOf(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private LocalDate picked(JXDatePicker picker) {
        Date d = picker.getDate();
        // A picker with no date falls back to today.
        return d == null ? LocalDate.now() : d.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
