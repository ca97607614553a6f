/*
 * Checks how CompatUtils.collectCuesInRange walks a timeline of event times and cue lists and
 * hands each non-empty span to a callback. The span starts at a window start and can wrap round to
 * the beginning when the window is reversed. It also checks that emitCue rejects a timeline that
 * still shows cues at its last event.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import cue.CueGroup;
import cue.CueWindow;
import cue.Timeline;

public class CuesTest {

    /**
     * One above Long.MIN_VALUE, used as a start that hands on every cue from time 0.
     */
    private static final long UNSET = -9223372036854775807L;

    // A from 0 to 10, B from 10 to 20, nothing until C from 30 to 40.
    private final Timeline timeline = new Timeline(new long[]{0, 10, 20, 30, 40},
            new List[]{List.of("A"), List.of("B"), List.of(), List.of("C"), List.of()});

    /**
     * Formats each group as start+duration then cues, so B cut at 15 reads "15+5[B]".
     */
    private List<String> collect(long start, boolean reversed) {
        List<String> out = new ArrayList<>();
        CompatUtils.collectCuesInRange(timeline, new CueWindow(start, reversed), (CueGroup g) -> out.add(g.startTime + "+" + g.duration + g.cues));
        return out;
    }

    @Test
    public void cuesAreHandedOnFromTheWindowStart() {
        assertEquals(List.of("0+10[A]", "10+10[B]", "30+10[C]"), collect(UNSET, false));
        // A start inside B trims B to 15..20. The empty span 20..30 is never handed on.
        assertEquals(List.of("15+5[B]", "30+10[C]"), collect(15, false));
        assertEquals(List.of("10+10[B]", "30+10[C]"), collect(10, false));
        // A start in the gap skips it and yields only C.
        assertEquals(List.of("30+10[C]"), collect(25, false));
    }

    @Test
    public void reversedWindowHandsOnTheEarlierCuesLast() {
        // After C the walk wraps to time 0. A comes whole, and B is cut at the start, giving 10+5.
        assertEquals(List.of("15+5[B]", "30+10[C]", "0+10[A]", "10+5[B]"), collect(15, true));
        // B ends at 20, before the start of 25, so it comes back whole after the wrap.
        assertEquals(List.of("30+10[C]", "0+10[A]", "10+10[B]"), collect(25, true));
    }

    @Test
    public void cuesStillShownAtTheLastEventAreAnError() {
        Timeline open = new Timeline(new long[]{0, 10}, new List[]{List.of("A"), List.of("B")});
        // B is still shown at the last event, time 10, so emitting at index 1 throws.
        assertThrows(IllegalStateException.class, () -> CompatUtils.emitCue(open, 1, g -> { }));
    }
}
