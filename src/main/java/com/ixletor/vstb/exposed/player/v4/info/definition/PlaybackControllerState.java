package com.ixletor.vstb.exposed.player.v4.info.definition;

/**
 * Represents the playback state of a controller.
 *
 */
public enum PlaybackControllerState {

    NOT_RUNNING,
    PREPARING,
    PREPARED,
    STARTED,
    PAUSED,
    FINISHED;

    /**
     * Indicates whether the playback state is in a loaded state: PREPARED, STARTED, PAUSED, FINISHED
     *
     * @return True if PREPARED, STARTED, PAUSED, or FINISHED.
     */
    public final boolean isLoadedState() {
        // NOT_RUNNING and PREPARING are the only states not counted as loaded.
        switch (this) {
            case PREPARED:
            case STARTED:
            case PAUSED:
            case FINISHED:
                return true;

            default:
                return false;
        }
    }

    /**
     * Returns a compact integer code for this state.
     * <ul> <li>STARTED maps to 3.</li> <li>PAUSED maps to 2.</li> <li>FINISHED maps to 1.</li>
     * <li>NOT_RUNNING, PREPARING and PREPARED map to 0.</li> </ul>
     *
     * @return the integer code of this state
     */
    public final int getStateCompat() {
        // PREPARED shares code 0 with NOT_RUNNING and PREPARING. The code therefore cannot tell a
        // prepared controller from an unloaded one.
        int state;
        switch (this) {
            case STARTED:
                state = 3;
                break;

            case PAUSED:
                state = 2;
                break;

            case FINISHED:
                state = 1;
                break;

            default:
                state = 0;
                break;
        }

        return state;
    }
}
