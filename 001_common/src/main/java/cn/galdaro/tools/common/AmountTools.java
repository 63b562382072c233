/*
 * Converts money between yuan (BigDecimal) and fen (Integer) at 100 fen per yuan, first turning
 * any null, zero or negative input into zero through getPositiveAmt, so a conversion never returns
 * a negative amount.
 */
package cn.galdaro.tools.common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

public class AmountTools {

    private AmountTools () {

    }

    private static final BigDecimal ONE_HUNDRED = new BigDecimal("100");

    public static Integer yuan2Fen(BigDecimal yuan) {
        // Example: 12.345 times 100 is 1234.5, which rounds half-up to 1235; an input of -3
        // becomes 0.
        return getPositiveAmt(yuan).multiply(ONE_HUNDRED).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    public static BigDecimal fen2Yuan(Integer fen) {
        return getPositiveAmt(Objects.isNull(fen) ? null : BigDecimal.valueOf(fen)).divide(ONE_HUNDRED, 2, RoundingMode.HALF_UP);
    }

    public static BigDecimal fen2Yuan(Integer fen, int scale, RoundingMode roundingMode) {
        return getPositiveAmt(Objects.isNull(fen) ? null : BigDecimal.valueOf(fen)).divide(ONE_HUNDRED, scale, roundingMode);
    }

    public static BigDecimal getPositiveAmt(BigDecimal bigDecimal) {
        return Objects.nonNull(bigDecimal) && bigDecimal.compareTo(BigDecimal.ZERO) > 0
                ? bigDecimal
                : BigDecimal.ZERO;
    }
}
