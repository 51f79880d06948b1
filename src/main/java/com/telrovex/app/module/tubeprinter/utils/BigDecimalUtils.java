package com.telrovex.app.module.tubeprinter.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Float arithmetic done in decimal, so that e.g. 0.1f * 3 gives 0.3f.
 */
public class BigDecimalUtils {
    public static float mul(float a, float b) {
        return new BigDecimal(Float.toString(a)).multiply(new BigDecimal(Float.toString(b))).floatValue();
    }

    public static float div(float a, float b) {
        return new BigDecimal(Float.toString(a)).divide(new BigDecimal(Float.toString(b)), 10, RoundingMode.HALF_UP).floatValue();
    }
}
