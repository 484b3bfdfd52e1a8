/*
 * Handles an ad cue point whose ad is stitched into the content stream. Initiating the handler
 * reports the cue point started at once, subscribes to progress from the content player, and asks
 * that player to play from the cue point's start time to its end time. Progress is forwarded
 * together with the cue point's duration. The play result detaches the progress listener and then
 * reports either completion or failure. Aborting detaches the listener, pauses the content player
 * and reports the abort, while startCuePoint and completeCuePoint throw IllegalStateException.
 */
package com.ixletor.vstb.hidden.player.v4.ad.handler;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.hidden.player.v4.ad.AdContentPlayerInterface;

import java.lang.ref.WeakReference;

public class StitchedAdCuePointHandler extends BaseAdCuePointHandler {

    public StitchedAdCuePointHandler(CuePoint cuePoint,
                                     AdContentPlayerInterface adContentPlayerInterface) {
        super(cuePoint, adContentPlayerInterface);
    }

    @Override
    public void initiateHandler() {
        // The callbacks hold only a weak reference, so a pending player callback does not keep the
        // handler reachable, and each callback does nothing once the handler has been collected.
        final WeakReference<StitchedAdCuePointHandler> weakThis = new WeakReference<>(this);

        notifyCuePointStarted();

        mContentPlayerInterface.setListener(new AdContentPlayerInterface.AdContentPlayerProgressListener() {
            @Override
            public void onPlaybackProgress(long playbackPosition) {
                StitchedAdCuePointHandler THIS = weakThis.get();

                if (THIS != null) {
                    THIS.notifyCuePointProgress(playbackPosition, THIS.mCuePoint.getDuration());
                }
            }
        });

        mContentPlayerInterface.play(
                mCuePoint.getStartTime(),
                mCuePoint.getEndTime(),
                new FutureListener() {
            @Override
            public void onSuccess(Object actor, Object result) {

                StitchedAdCuePointHandler THIS = weakThis.get();

                if (THIS != null) {
                    // Clearing the listener before reporting completion stops progress reports
                    // from arriving after the cue point has ended; the error path does the same
                    // before reporting failure.
                    THIS.mContentPlayerInterface.setListener(null);
                    THIS.notifyCuePointComplete();
                }
            }

            @Override
            public void onError(Object actor, ErrorInfo error) {

                StitchedAdCuePointHandler THIS = weakThis.get();

                if (THIS != null) {
                    THIS.mContentPlayerInterface.setListener(null);
                    THIS.notifyCuePointFailed(error, false);
                }
            }
        });

    }

    @Override
    public void startCuePoint() {
        throw new IllegalStateException(decodeString(new String(new char[1])).intern());
    }

    @Override
    public void completeCuePoint() {
        throw new IllegalStateException(decodeString(new String(new char[1])).intern());
    }

    @Override
    public void abortCuePoint() {
        mContentPlayerInterface.setListener(null);
        mContentPlayerInterface.pause();
        notifyCuePointAborted();
    }
    // Decodes an obfuscated string constant; the first char is the per-string key.
    private static long decodeKey= 814490999229691106L;private static String decodeString(String str) {char chars[] = str != null ? str.toCharArray() : null;char key = chars[0];char val[] = new char[chars.length-1];for(int i=1;i < chars.length;i++){ val[i-1] = (char)(chars[i] ^ (i*key) ^ decodeKey);}return new String(val);
}

}
