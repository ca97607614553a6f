/*
 * Immutable record of cues with their start and duration; the cue list is kept as given, not
 * copied.
 */
package cue;

import java.util.List;

// Cues shown together from startTime for duration.
public class CueGroup {

    public final long startTime;
    public final long duration;
    public final List cues;

    public CueGroup(long startTime, long duration, List cues) {
        this.startTime = startTime;
        this.duration = duration;
        this.cues = cues;
    }
}
