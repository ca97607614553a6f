/*
 * Maps a time to the cues shown then: indexOf finds the first event after a time by binary search,
 * and cuesAt steps one event back from it.
 */
package cue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Cue events: each event time starts the cues shown until the next event.
public class Timeline {

    private final long[] times;
    private final List[] cues;

    // times are sorted; cues[i] is shown from times[i] until times[i + 1].
    public Timeline(long[] times, List[] cues) {
        this.times = times;
        this.cues = cues;
    }

    public int size() {
        return times.length;
    }

    public long timeAt(int index) {
        return times[index];
    }

    // The cues of the last event at or before time; none before the first event.
    public List cuesAt(long time) {
        int index = indexOf(time);
        // When no event lies after time, indexOf gives -1 and the last event applies. Example with
        // times {0, 10, 20}: time 15 gives index 2 and cues[1]; time 25 gives -1 and cues[2]; time
        // -5 gives 0 and an empty list.
        int last = (index == -1 ? times.length : index) - 1;
        return last < 0 ? Collections.emptyList() : cues[last];
    }

    // The index of the first event strictly after time, or -1 when there is none.
    public int indexOf(long time) {
        int index = Arrays.binarySearch(times, time);
        if (index < 0) {
            // A miss returns -(insertion point) - 1, so this recovers the position of the first
            // greater time.
            index = -index - 1;
        } else {
            // An exact hit steps past all equal times, so an event at exactly time counts as
            // already started.
            while (index < times.length && times[index] == time) {
                index++;
            }
        }
        return index < times.length ? index : -1;
    }
}
