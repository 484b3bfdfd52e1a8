/*
 * Event states stored as integers in the event table's status column.
 */
package com.ixletor.vstb.eventlogger.hidden.persistence;

public  enum RecordState {
    /**
     * to be processed
     */
    PENDING(0),
    /**
     * already processed
     */
    PROCESSED(1),
    /**
     * being processed
     */
    INPROGRESS(2);

    public final int value;

    RecordState(int val) {
        this.value = val;
    }

    /**
     * Maps a stored status back to its constant; any value other than 0, 1 or 2 yields null.
     */
    static public final RecordState fromInt(int value) {
        RecordState state = null;
        switch (value) {
            case 0:
                state = PENDING;
                break;
            case 1:
                state = PROCESSED;
                break;
            case 2:
                state = INPROGRESS;
                break;
        }
        return state;
    }
}
