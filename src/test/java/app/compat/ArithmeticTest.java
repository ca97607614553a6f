/*
 * JUnit tests that pin exact results of the CompatUtils helpers at their edges: gcd, saturating
 * multiply, checked addition, division under every RoundingMode, time conversion, unwrapping of
 * failures and root causes, and the CallerCompat subclass. Any change to these methods must keep
 * these values.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.junit.Test;

import time.TimeScale;

public class ArithmeticTest {

    @Test
    public void gcdRefusesNegativeArguments() {
        assertEquals(6, CompatUtils.gcd(12, 18));
        // gcd(0, n) is n, and a negative argument throws.
        assertEquals(5, CompatUtils.gcd(0, 5));
        assertThrows(IllegalArgumentException.class, () -> CompatUtils.gcd(4, -2));
    }

    @Test
    public void multiplySaturatesAtBothLimits() {
        assertEquals(12, CompatUtils.saturatedMultiply(3, 4));
        // 2^32 squared is 2^64, past Long.MAX_VALUE, so the product clamps to the maximum; with
        // one negative factor it clamps to the minimum.
        assertEquals(Long.MAX_VALUE, CompatUtils.saturatedMultiply(1L << 32, 1L << 32));
        assertEquals(Long.MIN_VALUE, CompatUtils.saturatedMultiply(-(1L << 32), 1L << 32));
        // -1 times Long.MIN_VALUE is 2^63, one past the maximum, a case where plain negation would
        // give Long.MIN_VALUE back.
        assertEquals(Long.MAX_VALUE, CompatUtils.saturatedMultiply(-1, Long.MIN_VALUE));
        // (Long.MIN_VALUE / 3 - 1) * 3 is one below Long.MIN_VALUE, so the product clamps there.
        assertEquals(Long.MIN_VALUE, CompatUtils.saturatedMultiply(3, Long.MIN_VALUE / 3 - 1));
    }

    @Test
    public void addRefusesOverflow() {
        // The sum is exactly -1, showing that mixed signs never overflow.
        assertEquals(-1, CompatUtils.checkedAdd2(Long.MAX_VALUE, Long.MIN_VALUE));
        assertThrows(ArithmeticException.class, () -> CompatUtils.checkedAdd2(Long.MAX_VALUE, 1));
        assertThrows(ArithmeticException.class, () -> CompatUtils.checkedAdd2(Long.MIN_VALUE, -1));
    }

    @Test
    public void divideRoundsAsEachModeSays() {
        // The pairs mix signs and give both exact halves (-7 / 2 is -3.5) and other fractions (-9
        // / 4 is -2.25), so every mode's tie and direction rules are exercised.
        for (long[] pair : new long[][]{{-7, 2}, {7, 2}, {5, 2}, {7, -3}, {-9, 4}}) {
            for (RoundingMode mode : RoundingMode.values()) {
                if (mode != RoundingMode.UNNECESSARY) {
                    // BigDecimal division to scale 0 with the same mode supplies the expected
                    // quotient.
                    long expected = BigDecimal.valueOf(pair[0]).divide(BigDecimal.valueOf(pair[1]), 0, mode).longValueExact();
                    assertEquals(pair[0] + "/" + pair[1] + " " + mode, expected, CompatUtils.divide(pair[0], pair[1], mode));
                }
            }
        }
        // UNNECESSARY passes when the division is exact and throws when it is not, as 7 / 2 is
        // not.
        assertEquals(-4, CompatUtils.divide(-8, 2, RoundingMode.UNNECESSARY));
        assertThrows(ArithmeticException.class, () -> CompatUtils.divide(7, 2, RoundingMode.UNNECESSARY));
    }

    @Test
    public void timeConvertsBetweenUnits() {
        // 1500 ms gives 1 second, so the conversion truncates rather than rounds.
        assertEquals(1, CompatUtils.convertTime(1500, TimeScale.MILLISECONDS, TimeScale.SECONDS));
        // Two days is 2 × 86,400 s × 10^9 ns.
        assertEquals(2 * 86_400_000_000_000L, CompatUtils.convertTime(2, TimeScale.DAYS, TimeScale.NANOSECONDS));
    }

    @Test
    public void failureRethrowsItsOwnException() {
        IOException cause = new IOException("disk");
        // throwOnFailure rethrows the very exception held, not a wrapper, and does nothing for a
        // plain value.
        Throwable thrown = assertThrows(IOException.class, () -> CompatUtils.throwOnFailure(CompatUtils.createFailure(cause)));
        assertSame(cause, thrown);
        CompatUtils.throwOnFailure("plain value");
        // getRootCause follows the cause chain to its end, two levels down here; null is refused
        // with IllegalArgumentException.
        assertSame(cause, CompatUtils.getRootCause(new RuntimeException(new IllegalStateException(cause))));
        assertThrows(IllegalArgumentException.class, () -> CompatUtils.getRootCause(null));
    }

    @Test
    public void callerSubclassDeletesUnknownIdsAndReleasesMarkedItems() {
        CallerCompat caller = new CallerCompat();
        caller.known.add(2L);
        // With id 2 marked known, only the other ids, 1 and 3, are deleted, in their given order.
        caller.setPlaceholderText(List.of(1L, 2L, 3L));
        assertEquals(List.of(1L, 3L), caller.deleted);

        caller.releaseItem(5);
        // Of the two release calls, only -1 is recorded.
        caller.releaseItem(-1);
        assertEquals(List.of(-1), caller.released);
    }
}
