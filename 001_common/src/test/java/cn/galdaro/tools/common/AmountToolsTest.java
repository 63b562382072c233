/*
 * Checks that AmountTools scales amounts by 100 in both directions (12.34 to 1234 and back),
 * applies the scale and rounding arguments of fen2Yuan, and turns negative or null input into
 * zero.
 */
package cn.galdaro.tools.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.junit.jupiter.api.Test;

class AmountToolsTest {

    @Test
    void convertsBetweenYuanAndFen() {
        assertEquals(1234, AmountTools.yuan2Fen(new BigDecimal("12.34")));
        assertEquals(new BigDecimal("12.34"), AmountTools.fen2Yuan(1234));
        // 1235 gives 12.35 at scale 1. HALF_UP rounds that up to 12.4, and DOWN truncates it to
        // 12.3.
        assertEquals(new BigDecimal("12.4"), AmountTools.fen2Yuan(1235, 1, RoundingMode.HALF_UP));
        assertEquals(new BigDecimal("12.3"), AmountTools.fen2Yuan(1235, 1, RoundingMode.DOWN));
    }

    @Test
    void negativeOrNullAmountsBecomeZero() {
        assertEquals(0, AmountTools.yuan2Fen(new BigDecimal("-1.50")));
        assertEquals(0, AmountTools.yuan2Fen(null));
        // BigDecimal.equals compares scale as well as value, so the expected zero must be 0.00
        // with two decimals, not plain zero.
        assertEquals(new BigDecimal("0.00"), AmountTools.fen2Yuan(-5));
        assertEquals(BigDecimal.ZERO, AmountTools.getPositiveAmt(null));
    }
}
