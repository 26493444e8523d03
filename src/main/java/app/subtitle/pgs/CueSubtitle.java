/*
 * A Subtitle with a single event at time 0 that returns the same cue list for every timeUs, so all
 * cues of a decoded sample share one timing.
 */
package app.subtitle.pgs;

import androidx.media3.common.text.Cue;

import java.util.List;

import androidx.media3.extractor.text.Subtitle;

final class CueSubtitle implements Subtitle {
    private final List<Cue> cues;

    public CueSubtitle(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // -1 reports that no event follows any given time.
        return -1;
    }

    @Override
    public long getEventTime(int index) {
        return 0L;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return this.cues;
    }
}
