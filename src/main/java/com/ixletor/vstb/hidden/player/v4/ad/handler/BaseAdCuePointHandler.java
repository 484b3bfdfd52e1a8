/*
 * Base class for an ad cue point handler that holds the cue point, the content player interface
 * and the playback surface taken from that interface at construction. Subclasses supply the setup,
 * start, complete and abort steps and report status through the notify methods, which forward to
 * the one registered listener. If the listener throws on a started, complete, aborted or ready
 * notice, the exception becomes a non-blocking failure notice with a general unknown error.
 * Messages come from a static character table that is filled when the class loads and read through
 * decode.
 */
package com.ixletor.vstb.hidden.player.v4.ad.handler;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.PlaybackViewSurfaceRenderer;
import com.ixletor.vstb.hidden.player.v4.ad.AdContentPlayerInterface;

import java.nio.ByteBuffer;

/**
 * Ad base class for handling external notification of cue point processing
 */
public abstract class BaseAdCuePointHandler {
    /**
     * XOR key used by decode, multiplied by each character index so every position gets a
     * different mask.
     */
    private static final long KEY = 8577243356062740373L;

    /**
     * Filled once in the static block and shared by all instances. Every offset plus length passed
     * to decode must stay within its 696 entries.
     */
    private static char[] encodedChars;

    protected final AdContentPlayerInterface mContentPlayerInterface;

    protected final CuePoint mCuePoint;

    protected final PlaybackViewSurfaceRenderer mContentPlayerSurface;

    private BaseAdCuePointHandlerListener listener;

    static {
        try {
            char[] chars = new char[696];
            // ISO-8859-1 gives one byte per char, so 1392 bytes are read back as 696 chars at two
            // bytes each, in the buffer's default big-endian order.
            ByteBuffer.wrap(new String(new char[2 * 696])
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 696);
            encodedChars = chars;
        } catch (Throwable t) {
            // A failure here, such as the checked encoding exception that getBytes declares,
            // escapes through rethrow and stops class initialization.
            throw rethrow(t);
        }
    }

    public BaseAdCuePointHandler(CuePoint cuePoint, AdContentPlayerInterface contentPlayerInterface) {
        mCuePoint = cuePoint;
        mContentPlayerInterface = contentPlayerInterface;
        // The surface is fetched once here, so a null interface makes construction fail.
        mContentPlayerSurface = contentPlayerInterface.getPlaybackView();

        // Until setListener is called, each notify method takes its else branch.
        listener = null;
    }

    public CuePoint getCuePoint() {
        return mCuePoint;
    }

    public BaseAdCuePointHandlerListener getListener() {
        return listener;
    }

    public void setListener(BaseAdCuePointHandlerListener listener) {
        this.listener = listener;
    }

    public abstract void initiateHandler();

    public abstract void startCuePoint();

    public abstract void completeCuePoint();

    public abstract void abortCuePoint();

    
    /// Listener Callback Calls
    public void notifyCuePointStarted() {        
        // The listener is read once into a local, so the null check and the callback use the same
        // reference even if setListener runs in between.
        BaseAdCuePointHandlerListener listener = getListener();
        if (listener != null) {
            try {
                listener.onCuePointStarted(this, mCuePoint);
            } catch (Exception e) {
                // Passes false as isBlocking, so a throwing listener is reported as a non-blocking
                // failure.
                notifyCuePointFailed(
                					new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR)
                                    .setErrorDescription(decode(71, '\u0abc', 502).intern())
                                    .setException(e)
                                	.build(), 
                                	false);
            }
        } else {
        	CoreManager.aLog();
        	decode(71, '\u3f13', 573).intern();
        }        
    }
    
    public void notifyCuePointProgress(long positionInMillis, long durationInMillis) {        
        BaseAdCuePointHandlerListener listener = getListener();
        if (listener != null) {
            try {
                listener.onCuePointProgress(this, mCuePoint, positionInMillis, durationInMillis);
            } catch(Exception e) {
                // Unlike the other notices, an exception from the progress callback is caught here
                // and no failure notice is sent.
                CoreManager.aLog();
                decode(52, '\u4ad5', 644).intern();
                (new Object[1])[0] = e;
            }            
        } else{
        	CoreManager.aLog();
        	decode(71, '\u3f13', 573).intern();
        }        
    }
    
    public void notifyCuePointComplete() {        
        BaseAdCuePointHandlerListener listener = getListener();
        if (listener != null) {
            try {
                listener.onCuePointComplete(this, mCuePoint);
            } catch(Exception e) {
                notifyCuePointFailed(
                        new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR)
                                .setErrorDescription(decode(76, '\0', 0).intern())
                                .setException(e)
                                .build(),
                        false);
            }            
        } else {
        	CoreManager.aLog();
        	decode(68, '\0', 76).intern();
        }        
    }
    
    public void notifyCuePointAborted() {        
        BaseAdCuePointHandlerListener listener = getListener();
        if (listener != null) {
            try {
                listener.onCuePointAborted(this, mCuePoint);
            } catch (Exception e) {
                notifyCuePointFailed(
                					new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR)
                                      .setErrorDescription(decode(75, '\0', 219).intern())
                                      .setException(e)
                									.build(),
                									false);
            }
        } else {
        	CoreManager.aLog();
        	decode(67, '\uc198', 294).intern();
        }        
    }
    
    public void notifyCuePointFailed(ErrorInfo error, boolean isBlocking) {
        BaseAdCuePointHandlerListener listener = getListener();
        if (listener != null) {
            // There is no try block, so an exception from onCuePointFailed reaches the caller.
            // This also keeps the catch blocks of the other notices from looping back here.
            listener.onCuePointFailed(this, mCuePoint, error, isBlocking);        
        } else {
        	CoreManager.aLog();
        	new StringBuilder().append(decode(75, '\0', 144).intern()).append(error);
        }        
    }
    
    public void notifyCuePointReady() {        
        BaseAdCuePointHandlerListener listener = getListener();
        if (listener != null) {
            try {
                listener.onCuePointHandlerReady(this, mCuePoint);
            } catch(Exception e) {
                notifyCuePointFailed(
                					new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_UNKNOWN_ERROR)
                                      .setErrorDescription(decode(73, '\u4243', 361).intern())
                                      .setException(e)
                									.build(),
                									false);
            }
        	
        } else {
        	CoreManager.aLog();
        	decode(68, '\u19e8', 434).intern();
        }        
    }

    // Decodes an encoded string from the shared character table.
    private static String decode(int length, char mask, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // i * KEY is a long, so the XOR runs in long and the cast keeps the low 16 bits. For
            // example, decode(52, ..., 644) reads indices 644 through 695, the last entries of the
            // table.
            chars[i] = (char) (encodedChars[offset + i] ^ i * KEY ^ mask);
        }
        return new String(chars);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the erased type variable is unchecked, so the original throwable is thrown
        // unchanged. The RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
