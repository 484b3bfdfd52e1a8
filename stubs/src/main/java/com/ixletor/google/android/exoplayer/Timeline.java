// Stand-in for ExoPlayer's Timeline, as repackaged under com.ixletor.google.android.exoplayer.
// The stand-in player builds a one-window, one-period timeline for each prepared source.
package com.ixletor.google.android.exoplayer;

public abstract class Timeline {

    public static final class Window {
        public boolean isDynamic;
        public long defaultPositionUs;

        public long getDefaultPositionMs() {
            // This is plain division, whereas ExoPlayer converts with C.usToMs, which passes
            // C.TIME_UNSET through unchanged; here that value is divided like any other.
            return defaultPositionUs / 1000;
        }
    }

    public static final class Period {
        public long positionInWindowUs;

        public long getPositionInWindowMs() {
            // Plain division here as well, not C.usToMs.
            return positionInWindowUs / 1000;
        }
    }

    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public Window getWindow(int windowIndex, Window window) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public Period getPeriod(int periodIndex, Period period) {
            throw new IndexOutOfBoundsException();
        }
    };

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public abstract int getWindowCount();

    public abstract Window getWindow(int windowIndex, Window window);

    public abstract Period getPeriod(int periodIndex, Period period);

    /** A single window with a single period, as the stand-in player's sources give. */
    static final class SinglePeriodTimeline extends Timeline {
        private final long durationUs;
        private final long defaultPositionUs;
        private final boolean isDynamic;

        SinglePeriodTimeline(long durationUs, long defaultPositionUs, boolean isDynamic) {
            this.durationUs = durationUs;
            this.defaultPositionUs = defaultPositionUs;
            this.isDynamic = isDynamic;
        }

        @Override
        public int getWindowCount() {
            return 1;
        }

        @Override
        public Window getWindow(int windowIndex, Window window) {
            if (windowIndex != 0) {
                throw new IndexOutOfBoundsException();
            }
            window.isDynamic = isDynamic;
            window.defaultPositionUs = defaultPositionUs;
            return window;
        }

        @Override
        public Period getPeriod(int periodIndex, Period period) {
            if (periodIndex != 0) {
                throw new IndexOutOfBoundsException();
            }
            period.positionInWindowUs = 0;
            return period;
        }

        @Override
        public String toString() {
            return "Timeline(durationUs=" + durationUs + ", dynamic=" + isDynamic + ")";
        }
    }
}
