/*
 * Strategy that tests whether a playback failure matches one cause.
 */
package com.ixletor.vstb.exoplayer.service.exception.caused;

public interface CausedByCommand {

    /**
     * Returns true when the wrapped exception matches this command's cause.
     */
    boolean execute(CausedByCommandVO data);

}
