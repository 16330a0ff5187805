/*
 * Returns today's bounds in the system time zone: local midnight, and one millisecond before the
 * next midnight, so days of any length fit.
 */
package app.utils.xtra;

import java.time.LocalDate;
import java.time.ZoneId;

public class Duration {

    /** {first, last} millis of today. */
    public long[] getToday() {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now();
        return new long[]{today.atStartOfDay(zone).toInstant().toEpochMilli(),
            today.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli() - 1};
    }
}
