package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import android.content.Context;
import android.media.TimedText;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * <p>An interface modelled on {@link android.media.MediaPlayer} that allows a wrapper
 * around a media player to be supplied.</p>
 *
 * @see MediaPlayerDefaultImpl
 */
public interface MediaPlayerWrapper {

    /**
     * Sets the {@link SurfaceHolder} to use for displaying the video
     * portion of the media.
     *
     * @param sh the SurfaceHolder to use for video display
     */
    void setDisplay(SurfaceHolder sh);

    /**
     * Sets the {@link Surface} to be used as the sink for the video portion of
     * the media.
     *
     * @param surface The {@link Surface} to be used for the video portion of
     * the media.
     */
    void setSurface(Surface surface);

    /**
     * Sets video scaling mode.
     *
     * @param mode target video scaling mode.
     *
     * @see android.media.MediaPlayer#setVideoScalingMode(int)
     */
    void setVideoScalingMode(int mode);

    /**
     * Sets the data source as a content Uri.
     *
     * @param context the Context to use when resolving the Uri
     * @param uri the Content URI of the data you want to play
     *
     * @see android.media.MediaPlayer#setDataSource(Context, android.net.Uri)
     */
    void setDataSource(Context context, Uri uri) throws IOException;

    /**
     * Sets the data source as a content Uri.
     *
     * @param context the Context to use when resolving the Uri
     * @param uri the Content URI of the data you want to play
     * @param headers the headers to be sent together with the request
     *          for the data
     *
     * @see android.media.MediaPlayer#setDataSource(Context, android.net.Uri, java.util.Map)
     */
    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException;

    /**
     * Sets the data source (file-path or http URL) to use.
     *
     * @param path the path of the file, or the http URL
     *
     * @see android.media.MediaPlayer#setDataSource(String)
     */
    void setDataSource(String path) throws IOException;

    /**
     * Sets the data source (FileDescriptor) to use.
     *
     * @param fd the FileDescriptor for the file you want to play
     *
     * @see android.media.MediaPlayer#setDataSource(java.io.FileDescriptor)
     */
    void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException,
            IllegalStateException;

    /**
     * Sets the data source (FileDescriptor) to use.
     *
     * @param fd the FileDescriptor for the file you want to play
     * @param offset the offset into the file where the data to be played starts, in bytes
     * @param length the length in bytes of the data to be played
     *
     * @see android.media.MediaPlayer#setDataSource(java.io.FileDescriptor, long, long)
     */
    void setDataSource(FileDescriptor fd, long offset, long length) throws IOException,
            IllegalArgumentException, IllegalStateException;

    /**
     * Prepares the player for playback, synchronously.
     *
     * @see android.media.MediaPlayer#prepare()
     */
    void prepare() throws IOException, IllegalStateException;

    /**
     * Prepares the player for playback, asynchronously.
     * {@link OnPreparedListener#onPrepared(MediaPlayerWrapper) onPrepared}
     * is called when preparation completes.
     *
     * @see android.media.MediaPlayer#prepareAsync()
     */
    void prepareAsync() throws IllegalStateException;

    /**
     * Starts or resumes playback.
     *
     * @see android.media.MediaPlayer#start()
     */
    void start() throws IllegalStateException;

    /**
     * Stops playback.
     *
     * @see android.media.MediaPlayer#stop()
     */
    void stop() throws IllegalStateException;

    /**
     * Pauses playback. Call start() to resume.
     *
     * @see android.media.MediaPlayer#pause()
     */
    void pause() throws IllegalStateException;

    /**
     * Sets the low-level power management behavior for this player.
     *
     * @param context the Context to use
     * @param mode a combination of {@link android.os.PowerManager} wake flags
     *
     * @see android.media.MediaPlayer#setWakeMode(android.content.Context, int)
     */
    void setWakeMode(Context context, int mode);

    /**
     * Controls whether the attached SurfaceHolder keeps the
     * screen on while video playback is occurring.
     *
     * @param screenOn Supply true to keep the screen on, false to allow it to
     * turn off.
     *
     * @see android.media.MediaPlayer#setScreenOnWhilePlaying(boolean)
     */
    void setScreenOnWhilePlaying(boolean screenOn);

    /**
     * Returns the width of the video.
     *
     * @see android.media.MediaPlayer#getVideoWidth()
     */
    int getVideoWidth();

    /**
     * Returns the height of the video.
     *
     * @see android.media.MediaPlayer#getVideoHeight()
     */
    int getVideoHeight();

    /**
     * Checks whether the player is playing.
     *
     * @return true if currently playing, false otherwise
     *
     * @see android.media.MediaPlayer#isPlaying()
     */
    boolean isPlaying();

    /**
     * Seeks to specified time position.
     *
     * @param msec the offset in milliseconds from the start to seek to
     *
     * @see android.media.MediaPlayer#seekTo(int)
     */
    void seekTo(int msec) throws IllegalStateException;

    /**
     * Gets the current playback position.
     *
     * @return the current position in milliseconds
     *
     * @see android.media.MediaPlayer#getCurrentPosition()
     */
    int getCurrentPosition();

    /**
     * Gets the duration of the media.
     *
     * @return the duration in milliseconds
     *
     * @see android.media.MediaPlayer#getDuration()
     */
    int getDuration();

    /**
     * Releases resources associated with this player.
     *
     * @see android.media.MediaPlayer#release()
     */
    void release();

    /**
     * Resets the player to its uninitialized state.
     *
     * @see android.media.MediaPlayer#reset()
     */
    void reset();

    /**
     * Sets the audio stream type for this player.
     *
     * @param streamtype the audio stream type
     *
     * @see android.media.MediaPlayer#setAudioStreamType(int)
     */
    void setAudioStreamType(int streamtype);

    /**
     * Sets the player to be looping or non-looping.
     *
     * @param looping whether to loop or not
     *
     * @see android.media.MediaPlayer#setLooping(boolean)
     */
    void setLooping(boolean looping);

    /**
     * Returns the status of the looping flag.
     *
     * @return true if the player is currently looping, false otherwise
     *
     * @see android.media.MediaPlayer#isLooping()
     */
    boolean isLooping();

    /**
     * Sets the left and right volume on this player.
     *
     * @param leftVolume left volume scalar
     * @param rightVolume right volume scalar
     *
     * @see android.media.MediaPlayer#setVolume(float, float)
     */
    void setVolume(float leftVolume, float rightVolume);

    /**
     * Sets the same volume on both channels of this player.
     *
     * @param volume the volume scalar
     */
    void setVolume(float volume);

    /**
     * Sets the audio session ID.
     *
     * @param sessionId the audio session ID.
     *
     * @see android.media.MediaPlayer#setAudioSessionId(int)
     */
    void setAudioSessionId(int sessionId) throws IllegalArgumentException, IllegalStateException;

    /**
     * Gets the audio session ID.
     *
     * @see android.media.MediaPlayer#getAudioSessionId()
     */
    int getAudioSessionId();

    /**
     * Returns the track information, or null if none is available.
     *
     * @see android.media.MediaPlayer#getTrackInfo()
     * @see MediaPlayerWrapper.TrackInfo
     */
    TrackInfo[] getTrackInfo() throws IllegalStateException;

    /**
     * Returns the index of a currently selected track of a given type.
     *
     * @param trackType Any type defined in {@link MediaPlayerWrapper.TrackInfo}.
     * @see android.media.MediaPlayer#getSelectedTrack(int)
     */
    int getSelectedTrack(int trackType) throws IllegalStateException;

    /**
     * Selects a track. The index corresponds to the order returned by {@link #getTrackInfo()}.
     *
     * @param index The track index to select.
     *
     * @see android.media.MediaPlayer#selectTrack(int)
     */
    void selectTrack(int index);

    /**
     * Deselects a track.
     *
     * @param index The track index to deselect.
     *
     * @see android.media.MediaPlayer#deselectTrack(int)
     */
    void deselectTrack(int index);

    /**
     * Register a callback to be invoked when the media source is ready
     * for playback.
     *
     * @param listener the callback that will be run
     */
    void setOnPreparedListener(OnPreparedListener listener);


    /**
     * Register a callback to be invoked when the end of a media source
     * has been reached during playback.
     *
     * @param listener the callback that will be run
     */
    void setOnCompletionListener(OnCompletionListener listener);


    /**
     * Register a callback to be invoked when the status of a network
     * stream's buffer has changed.
     *
     * @param listener the callback that will be run.
     */
    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);


    /**
     * Register a callback to be invoked when a seek operation has been
     * completed.
     *
     * @param listener the callback that will be run
     */
    void setOnSeekCompleteListener(OnSeekCompleteListener listener);


    /**
     * Register a callback to be invoked when the video size is
     * known or updated.
     *
     * @param listener the callback that will be run
     */
    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);


    /**
     * Register a callback to be invoked when a timed text is available
     * for display.
     *
     * @param listener the callback that will be run
     */
    void setOnTimedTextListener(OnTimedTextListener listener);


    /**
     * Register a callback to be invoked when an error has happened
     * during an asynchronous operation.
     *
     * @param listener the callback that will be run
     */
    void setOnErrorListener(OnErrorListener listener);

    /**
     * Register a callback to be invoked when an info/warning is available.
     *
     * @param listener the callback that will be run
     */
    void setOnInfoListener(OnInfoListener listener);


    /**
     * Callback invoked when the media source is ready for playback.
     */
    interface OnPreparedListener {
        /**
         * Called when the media is ready for playback.
         *
         * @param mp the MediaPlayerWrapper that is ready for playback
         */
        void onPrepared(MediaPlayerWrapper mp);
    }

    /**
     * Callback invoked when playback of a media source has completed.
     */
    interface OnCompletionListener {
        /**
         * Called when the end of a media source has been reached
         * during playback.
         *
         * @param mp the MediaPlayerWrapper that reached the end
         */
        void onCompletion(MediaPlayerWrapper mp);
    }
    /**
     * Callback invoked with the buffering status of a streamed media resource.
     */
    interface OnBufferingUpdateListener {
        /**
         * Called to update the buffering status.
         *
         * @param mp the MediaPlayerWrapper the update pertains to
         * @param percent the percentage of the content that has been buffered or played thus far
         */
        void onBufferingUpdate(MediaPlayerWrapper mp, int percent);
    }

    /**
     * Callback invoked on the completion of a seek operation.
     */
    interface OnSeekCompleteListener {
        /**
         * Called to indicate the completion of a seek operation.
         *
         * @param mp the MediaPlayerWrapper that issued the seek operation
         */
        void onSeekComplete(MediaPlayerWrapper mp);
    }


    /**
     * Callback invoked when the video size is first known or updated.
     */
    interface OnVideoSizeChangedListener {
        /**
         * Called to indicate the video size
         *
         * @param mp the MediaPlayerWrapper associated with this callback
         * @param width the width of the video
         * @param height the height of the video
         */
        void onVideoSizeChanged(MediaPlayerWrapper mp, int width, int height);
    }

    /**
     * Callback invoked when a timed text is available for display.
     */
    interface OnTimedTextListener {
        /**
         * Called to indicate an available timed text
         *
         * @param mp the MediaPlayerWrapper associated with this callback
         * @param text the timed text sample to display
         */
        void onTimedText(MediaPlayerWrapper mp, TimedText text);
    }


    /**
     * Callback invoked when there has been an error during an asynchronous operation.
     */
    interface OnErrorListener {
        /**
         * Called to indicate an error.
         *
         * @param mp      the MediaPlayerWrapper the error pertains to
         * @param what    the type of error that has occurred
         * @param extra   an extra code, specific to the error
         * @return True if the method handled the error, false if it didn't.
         */
        boolean onError(MediaPlayerWrapper mp, int what, int extra);
    }

    /**
     * Callback invoked to communicate some info and/or warning about the media or its playback.
     */
    interface OnInfoListener {
        /**
         * Called to indicate an info or a warning.
         *
         * @param mp      the MediaPlayerWrapper the info pertains to.
         * @param what    the type of info or warning.
         * @param extra   an extra code, specific to the info.
         * @return True if the method handled the info, false if it didn't.
         */
        boolean onInfo(MediaPlayerWrapper mp, int what, int extra);
    }


    /**
     * Interface definition of a generic media format.
     */
    interface MediaFormat {

        /**
         * A prefix for features.
         */
        String KEY_FEATURE_ = "feature-";

        String MIMETYPE_TEXT_CEA_608 = "";

        String MIMETYPE_TEXT_VTT = "";

        /**
         * Returns true iff a key of the given name exists in the format.
         */
        boolean containsKey(String name);

        /**
         * Returns the value associated with a key as an int.
         */
        int getInteger(String name);

        /**
         * Returns the value associated with a key as a long.
         */
        long getLong(String name);

        /**
         * Returns the value associated with a key as a float.
         */
        float getFloat(String name);

        /**
         * Returns the value associated with a key as a String.
         */
        String getString(String name);

        /**
         * Returns the value associated with a key as a ByteBuffer.
         */
        ByteBuffer getByteBuffer(String name);

        /**
         * Returns true iff a feature is enabled in the format.
         */
        boolean getFeatureEnabled(String feature);

        /**
         * Sets the value of a key, as an int.
         */
        void setInteger(String name, int value);

        /**
         * Sets the value of a key, as a long.
         */
        void setLong(String name, long value);

        /**
         * Sets the value of a key, as a float.
         */
        void setFloat(String name, float value);

        /**
         * Sets the value of a key, as a String.
         */
        void setString(String name, String value);

        /**
         * Sets the value of a key, as a ByteBuffer.
         */
        void setByteBuffer(String name, ByteBuffer bytes);

        /**
         * Enables or disables a feature in the format.
         */
        void setFeatureEnabled(String feature, boolean enabled);

    }

    /**
     * Generic information about a track.
     */
    interface TrackInfo {
        /** Unknown track type */
        int MEDIA_TRACK_TYPE_UNKNOWN = 0;
        int MEDIA_TRACK_TYPE_VIDEO = 1;
        int MEDIA_TRACK_TYPE_AUDIO = 2;
        int MEDIA_TRACK_TYPE_TIMEDTEXT = 3;
        int MEDIA_TRACK_TYPE_SUBTITLE = 4;
        int MEDIA_TRACK_TYPE_METADATA = 5;

        /**
         * Gets the track type.
         *
         * @see android.media.MediaPlayer.TrackInfo#getTrackType()
         */
        int getTrackType();

        /**
         * Gets the language code of the track.
         *
         * @see android.media.MediaPlayer.TrackInfo#getLanguage()
         */
        String getLanguage();

        /**
         * Gets the format of the track.
         *
         * @see android.media.MediaPlayer.TrackInfo#getFormat()
         */
        MediaFormat getFormat();
    }

}
