/*
 * Checks that the wrapper for a platform audio track gives a null format, by building the platform
 * TrackInfo reflectively and wrapping it in the player's inner track class.
 */
package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import static org.junit.Assert.assertNull;

import android.media.MediaFormat;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * A track whose format the platform does not give (audio and video tracks) has no format.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerDefaultImplTest {

    @Test
    public void anAudioTrackHasNoFormatWhereThePlatformGivesNone() {
        // TrackInfo has no public constructor, so ReflectionHelpers calls its (int, MediaFormat)
        // one; the platform track is given an empty MediaFormat, yet the test still expects null
        // from the wrapper.
        MediaPlayer.TrackInfo audio = ReflectionHelpers.callConstructor(MediaPlayer.TrackInfo.class,
                ClassParameter.from(int.class, MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO),
                ClassParameter.from(MediaFormat.class, new MediaFormat()));
        // The track class is an inner, non-static class (hence the qualified new), so it needs an
        // enclosing MediaPlayerDefaultImpl, here wrapping a fresh MediaPlayer.
        MediaPlayerWrapper.TrackInfo track = new MediaPlayerDefaultImpl(new MediaPlayer()).new MediaPlayerDefaultTrackInfo(audio);

        assertNull(track.getFormat());
    }
}
