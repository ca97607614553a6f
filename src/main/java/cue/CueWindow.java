/*
 * Mutable start time and direction flag for a window of cues.
 */
package cue;

public class CueWindow {

    // -9223372036854775807L means unset.
    public long startTime;
    public boolean reversed;

    public CueWindow(long startTime, boolean reversed) {
        this.startTime = startTime;
        this.reversed = reversed;
    }
}
