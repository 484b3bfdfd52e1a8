package com.ixletor.vstb.exoplayer.service.drm;

import java.util.Map;
import java.util.UUID;

/**
 * Outcome of removing one stored DRM key: success, or an error with its message.
 */
public final class RemoveKeyResult {

    private final boolean success;
    private final String errorMessage;

    private RemoveKeyResult(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public static RemoveKeyResult newInstanceSuccess() {
        return new RemoveKeyResult(true, null);
    }

    public static RemoveKeyResult newInstanceError(String errorMessage) {
        return new RemoveKeyResult(false, errorMessage);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Whether any result of any DRM scheme is an error (a missing result counts as one).
     */
    public static boolean isAnyErrorObjectInResults(Map<UUID, RemoveKeyResult[]> results) {
        for (RemoveKeyResult[] schemeResults : results.values()) {
            if (schemeResults == null) {
                continue;
            }
            for (RemoveKeyResult result : schemeResults) {
                if (result == null || !result.isSuccess()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The error messages of all failed removals, one line each, prefixed by the scheme's UUID.
     */
    public static String collectResults(Map<UUID, RemoveKeyResult[]> results) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<UUID, RemoveKeyResult[]> entry : results.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            for (RemoveKeyResult result : entry.getValue()) {
                if (result == null || !result.isSuccess()) {
                    sb.append(entry.getKey()).append(": ")
                            .append(result == null ? "no result" : result.getErrorMessage()).append('\n');
                }
            }
        }
        return sb.toString();
    }
}
