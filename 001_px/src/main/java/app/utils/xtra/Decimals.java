package app.utils.xtra;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Amounts as text with two decimals ("0.00"), half up. */
public class Decimals {

    public static String get2(double value) {
        // BigDecimal.valueOf uses the double's shortest text, so 2.675 rounds to 2.68, not 2.67.
        return get2(BigDecimal.valueOf(value));
    }

    public static String get2(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
