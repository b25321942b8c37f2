package hz.resfine.helpme_repair.utils;

import java.math.BigDecimal;

/**
 * Exact decimal sum and product of two doubles (through their decimal text), so 0.1 + 0.2 gives 0.3.
 */
public class DoubleUtil {

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
