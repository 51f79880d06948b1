package com.telrovex.app.uitls;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Lenient number parsing (null, empty or bad text gives 0) and fixed-decimal formatting.
 */
public class NumberUtil {
    public static int convertInt(String text) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static float convertFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The value rounded half-up to the given number of decimals, e.g. format(2.45f, 1) = "2.5". */
    public static String format(float value, int decimals) {
        return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
