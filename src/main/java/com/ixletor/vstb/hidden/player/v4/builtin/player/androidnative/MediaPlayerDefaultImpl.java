/*
 * Adapts android.media.MediaPlayer to MediaPlayerWrapper by forwarding each call to one wrapped
 * player and returning its result unchanged. Listener setters install platform listeners that call
 * the wrapper-level listener with this wrapper in place of the raw MediaPlayer, so callers only
 * ever see the wrapper type. Track data is wrapped on demand: getTrackInfo builds
 * MediaPlayerDefaultTrackInfo objects, whose getFormat builds MediaPlayerDefaultMediaFormat
 * objects, both thin views over the platform objects. Calls follow the platform player's state
 * order, such as a data source and prepare before start, and its exceptions reach the caller as
 * thrown.
 */
package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

public class MediaPlayerDefaultImpl implements MediaPlayerWrapper {
    /**
     * Final and set once in a constructor; every method works on this single player, so all state
     * such as data source, position and listeners lives in it, not in the wrapper.
     */
    private final MediaPlayer player;

    /**
     * Default constructor. Wraps a newly created {@link MediaPlayer}.
     */
    public MediaPlayerDefaultImpl() {
        // A fresh platform player starts idle: a data source must be set and prepare or
        // prepareAsync must finish before start.
        this.player = new MediaPlayer();
    }

    /**
     * Constructor.
     * @param player An existing instance of {@link MediaPlayer} to which all calls are delegated.
     */
    public MediaPlayerDefaultImpl(MediaPlayer player) {
        // Not null-checked; with null, every later call fails with NullPointerException. Anyone
        // else holding the same player shares its state with this wrapper.
        this.player = player;
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setDisplay(android.view.SurfaceHolder)
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        player.setDisplay(sh);
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setSurface(android.view.Surface)
     */
    @TargetApi(14)
    @Override
    public void setSurface(Surface surface) {
        // @TargetApi only silences the lint warning and adds no runtime check, so callers must
        // ensure API 14 or later before calling this, as with every annotated method here.
        player.setSurface(surface);
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setVideoScalingMode(int)
     */
    @TargetApi(16)
    @Override
    public void setVideoScalingMode(int mode) {
        // Needs API 16; the mode value is passed through without validation.
        player.setVideoScalingMode(mode);
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setDataSource(android.content.Context, android.net.Uri)
     */
    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        player.setDataSource(context, uri);
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setDataSource(android.content.Context, android.net.Uri, java.util.Map)
     */
    @TargetApi(14)
    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        // Needs API 14; the header map is passed to the platform unchanged, to go with the request
        // for the Uri.
        player.setDataSource(context, uri, headers);
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setDataSource(java.lang.String)
     */
    @Override
    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setDataSource(java.io.FileDescriptor)
     */
    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        player.setDataSource(fd);
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setDataSource(java.io.FileDescriptor, long, long)
     */
    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException, IllegalArgumentException, IllegalStateException {
        player.setDataSource(fd, offset, length);
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#prepare()
     */
    @Override
    public void prepare() throws IOException, IllegalStateException {
        // Blocks the calling thread until the player is prepared or the platform throws; the
        // IOException is passed up unchanged.
        player.prepare();
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#prepareAsync()
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        // Returns at once; completion is reported through the OnPreparedListener, so register it
        // with setOnPreparedListener before this call so the event cannot be missed.
        player.prepareAsync();
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#start()
     */
    @Override
    public void start() throws IllegalStateException {
        // An IllegalStateException from the platform reaches the caller unchanged; the same holds
        // for stop and pause.
        player.start();
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#stop()
     */
    @Override
    public void stop() throws IllegalStateException {
        player.stop();
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#pause()
     */
    @Override
    public void pause() throws IllegalStateException {
        player.pause();
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setWakeMode(android.content.Context, int)
     */
    @Override
    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setScreenOnWhilePlaying(boolean)
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#getVideoWidth()
     */
    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#getVideoHeight()
     */
    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#isPlaying()
     */
    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#seekTo(int)
     */
    @Override
    public void seekTo(int msec) throws IllegalStateException {
        // Position is in milliseconds; the seek may finish later, which is reported through the
        // OnSeekCompleteListener.
        player.seekTo(msec);
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#getCurrentPosition()
     */
    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#getDuration()
     */
    @Override
    public int getDuration() {
        return player.getDuration();
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#release()
     */
    @Override
    public void release() {
        // After release the wrapped player cannot be used again, yet this wrapper keeps the
        // reference, so create a new wrapper instead of calling other methods.
        player.release();
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#reset()
     */
    @Override
    public void reset() {
        // Returns the player to the idle state, so a data source and preparation are needed again
        // before playback.
        player.reset();
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setAudioStreamType(int)
     */
    @Override
    public void setAudioStreamType(int streamtype) {
        player.setAudioStreamType(streamtype);
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setLooping(boolean)
     */
    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#isLooping()
     */
    @Override
    public boolean isLooping() {
        return player.isLooping();
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setVolume(float, float)
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setVolume(float)
     */
    @Override
    public void setVolume(float volume) {
        // Single-value form: both channels get the same scalar, so setVolume(0.5f) sets left 0.5
        // and right 0.5.
        player.setVolume(volume, volume);
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setAudioSessionId(int)
     */
    @Override
    public void setAudioSessionId(int sessionId) throws IllegalArgumentException, IllegalStateException {
        player.setAudioSessionId(sessionId);
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#getAudioSessionId()
     */
    @Override
    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#getTrackInfo()
     */
    @TargetApi(16)
    @Override
    public TrackInfo[] getTrackInfo() throws IllegalStateException {
        // Stays null when the platform reports no track array, and callers must handle that null.
        TrackInfo[] returnVal = null;
        MediaPlayer.TrackInfo[] trackInfo = player.getTrackInfo();
        if (trackInfo != null) {
            // Same length and order as the platform array, so an index here matches the index
            // selectTrack and deselectTrack expect; with three platform tracks, element 1 wraps
            // platform track 1.
            returnVal = new TrackInfo[trackInfo.length];
            for (int i = 0; i < trackInfo.length; i++) {
                // New wrapper objects are made on every call, so results from two calls are not
                // identical objects even for the same track.
                returnVal[i] = new MediaPlayerDefaultTrackInfo(trackInfo[i]);
            }
        }
        return returnVal;
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#getSelectedTrack(int)
     */
    @TargetApi(21)
    @Override
    public int getSelectedTrack(int trackType) throws IllegalStateException {
        // Needs API 21, unlike the other track methods which need API 16; trackType uses the
        // MEDIA_TRACK_TYPE_ values.
        return player.getSelectedTrack(trackType);
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#selectTrack(int)
     */
    @TargetApi(16)
    @Override
    public void selectTrack(int index) {
        player.selectTrack(index);
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#deselectTrack(int)
     */
    @TargetApi(16)
    @Override
    public void deselectTrack(int index) {
        player.deselectTrack(index);
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setOnPreparedListener(MediaPlayerWrapper.OnPreparedListener)
     */
    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        // Each setter installs a fresh adapter that replaces any listener set before; the
        // platform's MediaPlayer argument is dropped and this wrapper is passed on. A null
        // listener is still wrapped, so the event would then throw NullPointerException.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(MediaPlayerDefaultImpl.this);
            }
        });
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setOnCompletionListener(MediaPlayerWrapper.OnCompletionListener)
     */
    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(MediaPlayerDefaultImpl.this);
            }
        });
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setOnBufferingUpdateListener(MediaPlayerWrapper.OnBufferingUpdateListener)
     */
    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(MediaPlayerDefaultImpl.this, percent);
            }
        });
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setOnSeekCompleteListener(MediaPlayerWrapper.OnSeekCompleteListener)
     */
    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                listener.onSeekComplete(MediaPlayerDefaultImpl.this);
            }
        });
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setOnVideoSizeChangedListener(MediaPlayerWrapper.OnVideoSizeChangedListener)
     */
    @Override
    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                listener.onVideoSizeChanged(MediaPlayerDefaultImpl.this, width, height);
            }
        });
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setOnTimedTextListener(MediaPlayerWrapper.OnTimedTextListener)
     */
    @TargetApi(16)
    @Override
    public void setOnTimedTextListener(final OnTimedTextListener listener) {
        player.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
            @Override
            public void onTimedText(MediaPlayer mp, TimedText text) {
                // TimedText stays the platform type; only the player argument is wrapped.
                listener.onTimedText(MediaPlayerDefaultImpl.this, text);
            }
        });
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setOnErrorListener(MediaPlayerWrapper.OnErrorListener)
     */
    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The boolean is forwarded to the platform, where false marks the error as
                // unhandled and the platform then calls the OnCompletionListener.
                return listener.onError(MediaPlayerDefaultImpl.this, what, extra);
            }
        });
    }

    /* (non-Javadoc)
     * @see MediaPlayerWrapper#setOnInfoListener(MediaPlayerWrapper.OnInfoListener)
     */
    @Override
    public void setOnInfoListener(final OnInfoListener listener) {
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The return value is forwarded to the platform unchanged.
                return listener.onInfo(MediaPlayerDefaultImpl.this, what, extra);
            }
        });
    }

    /**
     * Inner, not static, so each instance holds a reference to the enclosing wrapper; it is a
     * read-only view over one platform TrackInfo.
     */
    public class MediaPlayerDefaultTrackInfo implements MediaPlayerWrapper.TrackInfo {

        private final MediaPlayer.TrackInfo info;

        public MediaPlayerDefaultTrackInfo(MediaPlayer.TrackInfo info) {
            this.info = info;
        }

        @TargetApi(16)
        @Override
        public int getTrackType() {
            // The platform value is returned without mapping, so the MEDIA_TRACK_TYPE_ constants
            // in MediaPlayerWrapper.TrackInfo must keep the platform numbers, 0 for unknown
            // through 5 for metadata.
            return info.getTrackType();
        }

        @TargetApi(16)
        @Override
        public String getLanguage() {
            return info.getLanguage();
        }

        @TargetApi(19)
        @Override
        public MediaFormat getFormat() {
            android.media.MediaFormat format = info.getFormat();
            // Needs API 19; a missing platform format gives null rather than a wrapper around
            // null, and a new wrapper is made on each call.
            return format == null ? null : new MediaPlayerDefaultMediaFormat(format);
        }

    }

    /**
     * Inner view over one platform MediaFormat; setters write into that object, so changes are
     * visible to anything else holding it.
     */
    public class MediaPlayerDefaultMediaFormat implements MediaPlayerWrapper.MediaFormat {

        private final android.media.MediaFormat format;

        public MediaPlayerDefaultMediaFormat(android.media.MediaFormat format) {
            this.format = format;
        }

        @TargetApi(16)
        @Override
        public boolean containsKey(String name) {
            return format.containsKey(name);
        }

        @TargetApi(16)
        @Override
        public int getInteger(String name) {
            // A missing key makes the platform getter throw instead of returning a default, so
            // check containsKey first; the same goes for getLong and getFloat.
            return format.getInteger(name);
        }

        @TargetApi(16)
        @Override
        public long getLong(String name) {
            return format.getLong(name);
        }

        @TargetApi(16)
        @Override
        public float getFloat(String name) {
            return format.getFloat(name);
        }

        @TargetApi(16)
        @Override
        public String getString(String name) {
            // Returns null for a missing key.
            return format.getString(name);
        }

        @TargetApi(16)
        @Override
        public ByteBuffer getByteBuffer(String name) {
            return format.getByteBuffer(name);
        }

        @TargetApi(21)
        @Override
        public boolean getFeatureEnabled(String feature) {
            // Needs API 21, as does setFeatureEnabled; the other members need API 16.
            return format.getFeatureEnabled(feature);
        }

        @TargetApi(16)
        @Override
        public void setInteger(String name, int value) {
            format.setInteger(name, value);
        }

        @TargetApi(16)
        @Override
        public void setLong(String name, long value) {
            format.setLong(name, value);
        }

        @TargetApi(16)
        @Override
        public void setFloat(String name, float value) {
            format.setFloat(name, value);
        }

        @TargetApi(16)
        @Override
        public void setString(String name, String value) {
            format.setString(name, value);
        }

        @TargetApi(16)
        @Override
        public void setByteBuffer(String name, ByteBuffer bytes) {
            format.setByteBuffer(name, bytes);
        }

        @TargetApi(21)
        @Override
        public void setFeatureEnabled(String feature, boolean enabled) {
            format.setFeatureEnabled(feature, enabled);
        }

    }

}
