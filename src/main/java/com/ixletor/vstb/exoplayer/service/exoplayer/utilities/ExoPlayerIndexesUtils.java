/*
 * Converts a pair of player track indexes (a group index and a track index within that group) to a
 * colon-joined string id and parses it back. It also builds, compares and copies such two-element
 * arrays. Index -1 marks a disabled or unset slot, and 0 marks the default. Parsing and copying
 * write into arrays the caller supplies, and leave them unchanged when a length is not two.
 */
package com.ixletor.vstb.exoplayer.service.exoplayer.utilities;

import com.ixletor.core.config.exposed.CoreManager;

public final class ExoPlayerIndexesUtils {
    public static final int INDEX_DISABLED = -1;
    public static final int INDEX_DEFAULT = 0;
    public static final int GROUP_INDEX = 0;
    public static final int TRACK_INDEX_WITHIN_GROUP = 1;
    private static final String SEPARATOR = ":";

    private static final int PAIR_LENGTH = 2;

    private ExoPlayerIndexesUtils() {
    }

    /**
     * Each call returns a fresh array, so callers may change it freely; its contents match
     * getDisabledIndexes.
     */
    public static int[] getDefaultUnsetIndexes() {
        return new int[] {
                INDEX_DISABLED,
                INDEX_DISABLED
        };
    }

    public static int[] getDefaultIndexes() {
        return new int[] {
                INDEX_DEFAULT,
                INDEX_DEFAULT
        };
    }

    public static int[] getDisabledIndexes() {
        return new int[] {
                INDEX_DISABLED,
                INDEX_DISABLED
        };
    }

    /**
     * An array whose length is not two gives an empty string instead of throwing; for example {3,
     * 1} becomes "3:1".
     */
    public static String createInternalId(int[] groupIndexPair) {
        return groupIndexPair.length == PAIR_LENGTH
                ? createInternalId(groupIndexPair[GROUP_INDEX], groupIndexPair[TRACK_INDEX_WITHIN_GROUP])
                : "";
    }

    public static String createInternalId(int groupIndex, int trackIndex) {
        StringBuilder sb = new StringBuilder();
        sb.append(groupIndex);
        sb.append(SEPARATOR);
        sb.append(trackIndex);
        return sb.toString();
    }

    /**
     * Fills the given array instead of returning a new one; if the array's length is wrong, it
     * logs and returns with the array unchanged.
     */
    public static void extractGroupInternalId(String internalTrackId, int[] groupIndexPair) {
        if(groupIndexPair.length != PAIR_LENGTH) {
            CoreManager.aLog();
            StringBuilder builder = new StringBuilder();
            builder.append("Can not fill array with wrong length ");
            builder.append(groupIndexPair.length);
            builder.append(", required length is ");
            builder.append(PAIR_LENGTH);

            return;
        }

        // For example, "2:5" splits into two parts and fills {2, 5}, while "7" or "2:5:1" resets
        // both slots to -1. Parts that are not numbers make Integer.valueOf throw
        // NumberFormatException.
        final String[] rawIndexes = internalTrackId.split(SEPARATOR);
        if(rawIndexes.length == PAIR_LENGTH) {
            groupIndexPair[GROUP_INDEX] = Integer.valueOf(rawIndexes[GROUP_INDEX]);
            groupIndexPair[TRACK_INDEX_WITHIN_GROUP] = Integer.valueOf(rawIndexes[TRACK_INDEX_WITHIN_GROUP]);
        } else {
            groupIndexPair[GROUP_INDEX] = INDEX_DISABLED;
            groupIndexPair[TRACK_INDEX_WITHIN_GROUP] = INDEX_DISABLED;
        }
    }

    /**
     * Joins every element, not only pairs, with the separator, so {0, -1, 4} gives "0:-1:4" and
     * null gives an empty string.
     */
    public static String getIndexesAsString(int[] indexes) {
        String value = "";
        if (indexes != null) {
            for (int i = 0; i < indexes.length; i++) {
                value += String.valueOf(indexes[i]);
                if (i < indexes.length - 1) {
                    value += SEPARATOR;
                }
            }
        }
        return value;
    }

    /**
     * Null and any length other than two count as not set, as does a pair whose slots are both -1;
     * {-1, 0} counts as set.
     */
    public static boolean areIndexesNotSet(int[] indexes) {
        return indexes == null
                || indexes.length != 2
                || (indexes[0] == INDEX_DISABLED && indexes[1] == INDEX_DISABLED);
    }

    public static boolean areIndexesNotEquals(int[] indexesLeft, int[] indexesRight) {
        return !areIndexesEquals(indexesLeft, indexesRight);
    }

    // A null array on either side is treated as equal to the other one.
    public static boolean areIndexesEquals(int[] indexesLeft, int[] indexesRight) {
        boolean result = true;

        if (indexesLeft != null || indexesRight != null) {
            // Two non-null arrays are equal only if they have the same length and the same value
            // at each position; the loop returns false at the first difference.
            if (indexesLeft != null && indexesRight != null) {
                if (indexesLeft.length != indexesRight.length) {
                    result = false;
                } else {
                    for (int i = 0; i < indexesLeft.length; i++) {
                        if (indexesLeft[i] != indexesRight[i]) {
                            return false;
                        }
                    }
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Copies the two elements only when both arrays have length two; otherwise it logs and leaves
     * destination unchanged. Destination comes first in the argument order.
     */
    public static void copyIndexes(int[] destination, int[] source) {
        if(destination.length != PAIR_LENGTH) {
            CoreManager.aLog();
            StringBuilder builder = new StringBuilder();
            builder.append("Can not fill destination array with wrong length ");
            builder.append(destination.length);
            builder.append(", required length is ");
            builder.append(PAIR_LENGTH);
        } else if(source.length != PAIR_LENGTH) {
            CoreManager.aLog();
            StringBuilder builder = new StringBuilder();
            builder.append("Can not copy from source array with wrong length ");
            builder.append(source.length);
            builder.append(", required length is ");
            builder.append(PAIR_LENGTH);
        } else {
            System.arraycopy(source, 0, destination, 0, PAIR_LENGTH);
        }
    }
}
