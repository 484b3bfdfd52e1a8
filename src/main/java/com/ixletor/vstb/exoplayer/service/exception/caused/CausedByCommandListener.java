/*
 * Callback that commands use to report a failed HTTP response.
 */
package com.ixletor.vstb.exoplayer.service.exception.caused;

public interface CausedByCommandListener {

    void onInvalidResponseCode(int dataType, int trackType, Exception e);

}
