package media;

import cue.CueGroup;

// Receives the cue groups that CompatUtils hands on.
public interface Sink {

    void accept(CueGroup group);
}
