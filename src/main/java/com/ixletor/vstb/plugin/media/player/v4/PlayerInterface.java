package com.ixletor.vstb.plugin.media.player.v4;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.EnumSet;
import java.util.List;

/**
 * Provides core an interface to the underlying player instance (eg. MediaPlayer). Playback can be prepared, played, paused, sought and closed through it.
 * <p>
 * To allow the core to be able to track the state of the media player, each player instance has a listener model that relays events dispatched by the underlying
 * player (eg. buffering, state changes, errors).
 */
public abstract class PlayerInterface {
    /**
     * Extreme long values serve as markers that cannot collide with a real millisecond position.
     * Adding to PLAYBACK_MAX_TIME or subtracting from PLAYBACK_UNKNOWN_TIME overflows and wraps to
     * the opposite sign.
     */
    public static final long PLAYBACK_MAX_TIME = Long.MAX_VALUE;
    public static final long PLAYBACK_UNKNOWN_TIME = Long.MIN_VALUE;
    public static final int PLAYBACK_ZERO_TIME = 0;

    /**
     * Marks int values that are meant to be one of the RENDER_MODE_* constants below. CLASS
     * retention keeps it out of runtime reflection, and nothing in this class checks the value.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface RenderMode {}
    public static final int RENDER_MODE_UNKNOWN = 0;
    public static final int RENDER_MODE_HARDWARE = 1;
    public static final int RENDER_MODE_SOFTWARE = 2;

    /**
     * Volume to be used when playback has to be muted.
     */
    public static final float VOLUME_MUTED = 0f;
    
    /**
     * Volume to be used during normal playback.
     */
    public static final float VOLUME_NORMAL = 1f;
    
    /**
     * Volume to be used during ducking.
     */
    public static final float VOLUME_DUCK = 0.2f;
    
    /**
     * Represents the current PlaybackState of the player
     * <ul>
     * <li><i>NOT_RUNNING</i>: Player hasn't been utilized yet (Initial State)</li>
     * <li><i>PREPARING</i>: Player is preparing for playback</li>
     * <li><i>PREPARED</i>: Player is ready to begin playback; however is not actually playing</li>
     * <li><i>STARTED</i>: Player is actively playing media</li>
     * <li><i>PAUSED</i>: Player has been paused</li>
     * <li><i>FINISHED</i>: Player has stopped</li>
     * <li><i>CLOSING</i>: Player is being closed</li>
     * <li><i>CLOSED</i>: Player has been closed</li>
     * </ul>
     */
    public enum State {
        NOT_RUNNING, PREPARING, PREPARED, STARTED, PAUSED, FINISHED, CLOSING, CLOSED
    };

    /**
     * Represents the current SeekingState of the player
     * <ul>
     * <li><i>NONE</i>: Player has not been set to the seeking state; default behaviour</li>
     * <li><i>ACTIVE</i>: Player is actively trying to move forward/backwards in the timeline</li>
     * </ul>
     */
    public enum SeekingState {
        NONE, ACTIVE
    }

    /**
     * Represents the current BufferingState of the player
     * <ul>
     * <li><i>EMPTY</i>: Initial buffering state</li>
     * <li><i>ACTIVE</i>: Buffering is active</li>
     * <li><i>FULL</i>: Buffer is full</li>
     * </ul>
     */
    public enum BufferState {
        EMPTY, ACTIVE, FULL
    }

    /**
     * Reason for the full stop of the player
     * <ol>
     * <li><i>COMPLETE</i>: Player has stopped due to completion of the current playback item</li>
     * </ol>
     */
    public enum StopReason {
        COMPLETE
    }

    public final Context mContext;
    public final PlaybackItem mPlaybackItem;
    public final ViewGroup mPreparingViewGroup;

    /**
     * These three states are volatile so a read from another thread sees the latest write. A check
     * followed by a write, as in setState, is still not atomic.
     */
    private volatile State state;
    private volatile BufferState bufferState;
    private volatile SeekingState seekingState;
    /**
     * Mirrors the last mute request that took effect. Only setMuted and handleSetVolumeException
     * change it.
     */
    private boolean muted = false;

    public final PlayerInterfaceListenerModel mListeners;

    /**
     * Constructor for an player interface object
     * 
     * @param context the context associated with the player
     * @param item the playback item associated with the player
     * @param preparingViewGroup the view group to be used while the player is preparing for playback
     */
    public PlayerInterface(Context context, PlaybackItem item, ViewGroup preparingViewGroup) {
        // Every instance starts as NOT_RUNNING with an EMPTY buffer and no seek in progress. The
        // listener model exists before any state can change.
        mContext = context;
        mPlaybackItem = item;
        mPreparingViewGroup = preparingViewGroup;

        mListeners = new PlayerInterfaceListenerModel();

        state = State.NOT_RUNNING;
        bufferState = BufferState.EMPTY;
        seekingState = SeekingState.NONE;
    }
    
    @Override
    public String toString() {
        // identityHashCode tells apart two players of the same class and state in log output.
        return getClass().getSimpleName() + "@" + System.identityHashCode(this) + "{" + getState() + "}";
    }

    /**
     * Adds a listener to observe any changes that are made to the player
     * 
     * @param listener
     */
    public void addListener(PlayerInterfaceListener listener) {
        CoreManager.aLog();
        new StringBuilder("Adding PlayerInterfaceListener: ").append(listener);
        mListeners.addListener(listener);
    }

    /**
     * Removes a listener from the observation list
     * 
     * @param listener
     */
    public void removeListener(PlayerInterfaceListener listener) {
        CoreManager.aLog();
        new StringBuilder("Removing PlayerInterfaceListener: ").append(listener);
        mListeners.removeListener(listener);
    }

    /**
     * Retrieves the playback url associated with the playback item
     * 
     * @return the string value of the playback url
     */
    public String getPlaybackUrl() {
        // Assumes the constructor received a non-null playback item. A null item throws
        // NullPointerException here and in getAgentContext.
        return mPlaybackItem.getPlaybackItemCore().getPlaybackUrl();
    }

    public PlaybackItem getPlaybackItem() {
        return mPlaybackItem;
    }

    /**
     * Obtains the agent context associated with the current playback, if set.
     * 
     * @return the agent context.
     */
    public Object getAgentContext() {
        return mPlaybackItem.getPlaybackItemCore().getAgentContext();
    }

    /**
     * Sets a player-specific subtitle view; does nothing by default.
     * 
     * @param subtitleView the subtitle view
     */
    public void setSubtitleView(View subtitleView) {
        CoreManager.aLog();
    }

    /**
     * Retrieves the current playback progress of the player in milliseconds
     * 
     * @return the current progress of the player
     */
    public abstract long getCurrentTime();

    /**
     * Retrieves the current duration of the player in milliseconds
     * 
     * @return the duration of the player
     */
    public abstract long getDuration();

    /**
     * Obtains the duration of data that is buffered by the player.
     * 
     * @return a {@link BufferedRange} object representing the buffered range.
     */
    public abstract BufferedRange getBufferedDuration();

    /**
     * Prepares the player for playback
     */
    public abstract void prepare();

    /**
     * Plays a previously prepared player
     */
    public abstract void play();

    /**
     * Pauses an active player
     */
    public abstract void pause();

    /**
     * Closes the underlying player instance.
     */
    public abstract void close();

    /**
     * Informs the player that a critical error has occurred and it no longer can be used.
     * 
     * @param errorInfo The information associated with the error that occurred.
     */
    public abstract void abortPlaybackWithError(PluginPlayerErrorInfo errorInfo);
    
    /**
     * Seek to the specified time position, remaining within the specified range.
     * 
     * @param milliseconds the milliseconds from the beginning to seek to
     * @param rangeDirectionBefore the range of milliseconds before the given time to remain within when seeking
     * @param rangeDirectionAfter the range of milliseconds after the given time to remain within when seeking
     */
    public abstract void seek(long milliseconds, long rangeDirectionBefore, long rangeDirectionAfter);

    /**
     * Returns the rate at which the playback is progressing. A rate of 1.0 indicates real time, while rates of 2.0 indicate double speed and 0.5 a slow motion of half the nominal
     * speed.
     * 
     * @return the playback rate
     */
    public abstract float getPlaybackRate();

    /**
     * Sets the rate at which playback progresses.
     * @see #getPlaybackRate()
     * @param rate the rate at which playback progresses
     */
    public abstract void setPlaybackRate(float rate);

    /**
     * True if the player supports playback rate adjustment, false otherwise
     * @see #getPlaybackRate()
     */
    public abstract boolean isPlaybackRateAdjustmentSupported();

    /**
     * Returns the {@link SurfaceHolder} that was used to play the video when available.
     * @see #setSurfaceHolder(SurfaceHolder)
     * @return the holder instance used to hold the surface on which the video will be rendered on.
     */
    public abstract SurfaceHolder getSurfaceHolder();

    /**
     * Set the surface on which the video will be played.
     * 
     * @param holder the holder instance used to hold the surface on which the video will be rendered.
     * @see #prepare()
     * @throws UnsupportedOperationException if the player cannot set a surface to render the video.
     */
    public abstract void setSurfaceHolder(SurfaceHolder holder) throws UnsupportedOperationException;

    /**
     * Set whether or not the surface holder is secured (i.e. hardware-based content protection).
     * 
     * @see #getSurfaceHolder()
     * @param isSecure
     *            <b>true</b> if secure, otherwise <b>false</b>.
     */
    public abstract void setSecureSurface(boolean isSecure);

    /**
     * Sets the audio track for the current playback item.
     * 
     * @param audioTrack the <i>audio track</i> to set.
     */
    public abstract void setAudioTrack(AudioTrack audioTrack);

    /**
     * Sets the audio track for the current playback item by its language.
     * 
     * @param language the language of the <i>audio track</i> to set, eg. 'eng', 'esp', 'fre'.
     */
    public abstract void setAudioTrackByLanguage(String language);

    /**
     * @return The {@link AudioTrack} object that is currently in use for the current playback item
     */
    public abstract AudioTrack getAudioTrack();

    /**
     * @return The language code for the {@link AudioTrack} object that is currently in use for the current playback item
     */
    public abstract String getSelectedAudioTrackLanguage();

    /**
     * @return A list of language codes available for audio tracks for the current playback item
     */
    public abstract List<String> getAudioTrackLanguages();

    /**
     * @return The list of {@link AudioTrack} objects available for the current playback item
     */
    public abstract List<AudioTrack> getAvailableAudioTracks();

    /**
     * @param track sets the subtitle track for the current playback item with the associated {@link SubtitleTrack} object
     */
    public abstract void setSubtitleTrack(SubtitleTrack track);

    /**
     * @return The {@link SubtitleTrack} object that is currently in use for the current playback item
     */
    public abstract SubtitleTrack getSubtitleTrack();

    /**
     * @return The list of {@link SubtitleTrack} objects available for the current playback item
     */
    public abstract List<SubtitleTrack> getAvailableSubtitleTracks();

    /**
     * @param track sets the closed caption track for the current playback item with the associated {@link ClosedCaptionTrack} object
     */
    public abstract void setClosedCaptionTrack(ClosedCaptionTrack track);

    /**
     * @return The {@link ClosedCaptionTrack} object that is currently in use for the current playback item
     */
    public abstract ClosedCaptionTrack getClosedCaptionTrack();

    /**
     * @return The list of {@link ClosedCaptionTrack} objects available for the current playback item
     */
    public abstract List<ClosedCaptionTrack> getAvailableClosedCaptionTracks();

    /**
     * Configure the visibility of the video rendering view.
     * 
     * @param visibility An {@link View} visibility mode; either {@link View#INVISIBLE}, {@link View#VISIBLE} or {@link View#GONE}.
     */
    public abstract void setRenderingViewVisibility(int visibility);

    /**
     * Get the view used for video playback.
     * @return A view used for video playback.
     */
    public abstract View getRenderingView();

    /**
     * @return Return how the output is being rendered.
     */
    public abstract @RenderMode int getRenderMode();

    /**
     * @param policy the set of {@link PlaybackOutputPolicy} objects to apply for the current playback item
     * @return A set of {@link PlaybackOutputPolicy} objects
     */
    public abstract EnumSet<PlaybackOutputPolicy> setOutputPolicy(EnumSet<PlaybackOutputPolicy> policy);

    /**
     * @return A set of {@link PlaybackOutputPolicy} objects currently in use for the current playback item
     */
    public abstract EnumSet<PlaybackOutputPolicy> getOutputPolicy();

    /**
     * Indicates whether output policy management is supported
     */
    public abstract boolean isOutputPolicyManagementSupported();

    /**
     * @return Indicates whether the overriding of bitrate capping is supported
     */
    public abstract boolean isBitrateCappingSupported();

    /**
     * Sets the bitrate thresholds.
     * 
     * @param minBitrate The lower bitrate threshold
     * @param maxBitrate The upper bitrate threshold
     */
    public abstract void setBitrateThreshold(int minBitrate, int maxBitrate);

    /**
     * Instructs the player that all required configuration and features have been activated and that it can start loading the stream.
     */
    public abstract void signalInitializationCompleted();

    /**
     * Return <b>true</b> if the player can interrupt preparation; <b>false</b> by default.
     */
    public boolean canInterruptPreparing() {
        // Subclasses that can abort a prepare in progress override this to return true.
        return false;
    }

    /**
     * Returns the current variant session information for the currently playing stream.
     * 
     * @return The current variant information
     * @see VariantSessionInformation
     */
    public abstract VariantSessionInformation getCurrentVariantInformation();

    /**
     * Returns the {@link PlayerVisualTextStyleInterface} associated to this PlayerInterface
     * <p>
     * The {@link PlayerVisualTextStyleInterface} can be used to modify various common attributes associated with the visual style of the text displayed by this player
     * 
     * @return the {@link PlayerVisualTextStyleInterface} associated with this player
     */
    public abstract PlayerVisualTextStyleInterface getVisualTextStyleInterface();

    /**
     * @return Return how the output is being scaled.
     */
    public abstract VideoScalingMode getScalingMode();

    /**
     * @return the list of supported scaling modes.
     */
    public abstract List<VideoScalingMode> getSupportedScalingModes();

    /**
     * @param scalingMode {@link VideoScalingMode} to set for the video scaling mode.
     */
    public abstract void setScalingMode(VideoScalingMode scalingMode);

    // Public Utility Methods - Core Internal Use Only
    /**
     * Changes the internal state of the player and dispatches the state change to all listeners. Once <i>CLOSING</i>, the state can only be changed to <i>CLOSED</i>.
     * 
     * @param state the value in which to set the state to
     */
    public void setState(State state) {
        CoreManager.aLog();
        new StringBuilder("Setting new Player State: ").append(state);
        boolean shouldSendCallback = true;

        // Entering NOT_RUNNING, PREPARING or CLOSED resets seeking and buffering by writing the
        // fields directly. No seeking or buffering callbacks are sent for this reset. The reset
        // happens before the CLOSING check below.
        if (state == State.NOT_RUNNING || state == State.PREPARING || state == State.CLOSED) {
            seekingState = SeekingState.NONE;
            bufferState = BufferState.EMPTY;
        }

        // Once CLOSING, only CLOSED is accepted. A repeated CLOSING is ignored without a callback,
        // and any other state throws IllegalStateException.
        if (this.state == State.CLOSING && state != State.CLOSED) {
            if (state != State.CLOSING) {
                throw new IllegalStateException("Attempting to change from closing state to " + state);
            } else {
                CoreManager.aLog();
            }
            shouldSendCallback = false;
        }
        else {
            // Leaving PREPARED marks buffering ACTIVE first, while this.state still reads
            // PREPARED, so the PREPARING guard in setBufferState does not drop it. The buffering
            // callback is therefore queued before the state callback.
            if (this.state == State.PREPARED) {
                setBufferState(BufferState.ACTIVE);
            }
            this.state = state;
        }

        if (this.state == State.CLOSED) {
            List<PlayerInterfaceListener> listeners = mListeners.getListeners();
            CoreManager.aLog();
            new StringBuilder("Informing Clients of closed state: ").append(listeners.size());
            for (PlayerInterfaceListener listener : listeners) {
                CoreManager.aLog();
                new StringBuilder("\tListener: ").append(listener);
            }
        }

        // Unlike the buffer and seek setters, there is no duplicate check. Setting STARTED while
        // already STARTED still notifies listeners.
        if (shouldSendCallback) {
            mListeners.onStateChanged(this.state);
        }
    }

    /**
     * Changes the internal buffering state of the player and dispatches the state change to all listeners; stores state internally.
     * 
     * @param state the value in which to set the state to
     */
    public void setBufferState(BufferState state) {
        // Buffer changes reported while PREPARING are dropped, so the value stays at the EMPTY set
        // on entering PREPARING. Outside PREPARING, listeners are notified only when the value
        // actually changes.
        CoreManager.aLog();
        new StringBuilder("Setting Buffer State to: ").append(state).append(" from ").append(this.bufferState);
        if (this.state == State.PREPARING) {
            CoreManager.aLog();
            new StringBuilder("Ignoring Buffer state due invalid player state: ").append(this.state)
                    .append(" (Proposed Buffer State: ").append(state).append(")");
        } else if (this.bufferState != state) {
            this.bufferState = state;
            mListeners.onBufferingStateChanged(this.bufferState);
        }
    }

    /**
     * Changes the internal seeking state of the player and dispatches the state change to all listeners; stores state internally.
     * 
     * @param state the value in which to set the state to
     */
    public void setSeekingState(SeekingState state) {
        CoreManager.aLog();
        new StringBuilder("Setting Seeking State to: ").append(state);
        // Notifies only on a real change, so repeated ACTIVE reports produce a single callback.
        if (state != this.seekingState) {
            this.seekingState = state;
            mListeners.onSeekingStateChanged(this.seekingState);
        }
    }

    public State getState() {
        return state;
    }

    public BufferState getBufferState() {
        return bufferState;
    }

    public SeekingState getSeekingState() {
        return seekingState;
    }

    /**
     * The values used by this class are VOLUME_MUTED 0, VOLUME_DUCK 0.2 and VOLUME_NORMAL 1.
     */
    public abstract void setVolume(float volume);

    public boolean isMuted() {
        return muted;
    }

    /**
     * Does nothing when the requested state equals the current one. Unmuting always restores
     * VOLUME_NORMAL, not any earlier custom volume such as VOLUME_DUCK. The flag is written only
     * after setVolume returns, so if setVolume throws, the flag keeps its old value.
     */
    public void setMuted(boolean shouldMute) {
        if (muted != shouldMute) {
            if (shouldMute) {
                setVolume(VOLUME_MUTED);
            } else {
                setVolume(VOLUME_NORMAL);
            }
            muted = shouldMute;
        }
    }

    /**
     * Accommodates for any error that occurred during the set volume
     * 
     * @param volume The attempted volume setting
     * @param shouldMute if the attempt was meant to mute or unmute
     * @param e The thrown exception
     */
    public void handleSetVolumeException(float volume, boolean shouldMute, Exception e) {
        CoreManager.aLog();
        new StringBuilder("Exception occurred while attempting to set the volume to '").append(volume).append("':\n")
                .append(Log.getStackTraceString(e));

        // Only a failed attempt at exactly 0 or 1 updates the flag. For example, a failed duck to
        // 0.2 leaves muted unchanged. Exact float comparison holds because callers pass these same
        // constants.
        if (volume == VOLUME_NORMAL || volume == VOLUME_MUTED) {
            muted = shouldMute;
        }
    }

    public abstract String getPluginId();

    //Obtain the actual player being used by the plugin.
    public abstract Object getRawPlayer();

    /**
     * Sets the buffering timeout.
     * 
     * @param timeout Duration between play/pause state.
     */
    public abstract void setBufferingTimeout(long timeout);

    /**
     * Returns the buffering timeout.
     * 
     * @return Duration between play/pause state.
     */
    public abstract long getBufferingTimeout();
}
