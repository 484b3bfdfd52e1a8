/*
 * Builds the Cast framework's startup options. The media options pick artwork through the nested
 * image picker, drop the media notification and name the expanded controls activity. The cast
 * options combine these with a receiver application ID, reconnection, saved-session resume and a
 * receiver that keeps running when the session ends. The receiver ID comes from a stored
 * preference when that holds a non-empty value, otherwise from a string resource.
 */
package com.Prilano.OnDemand.mobile.controller.casting;

import android.content.Context;
import android.text.TextUtils;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.mobile.controller.casting.image.CastImageUtils;
import com.Prilano.OnDemand.mobile.view.casting.ExpandedControlsActivity;
import com.Prilano.infras.preferences.SharedPreferencesStore;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.common.images.WebImage;

import java.util.List;

/**
 * Provides the options necessary to initialize Cast.
 */
public class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        // Create a new instance of the builder
        CastMediaOptions.Builder mediaOptionsBuilder = new CastMediaOptions.Builder();

        mediaOptionsBuilder.setImagePicker(new CastImageProvider());
        // Passing null notification options turns off the framework's media notification for cast
        // sessions.
        mediaOptionsBuilder.setNotificationOptions(null);
        mediaOptionsBuilder.setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName());

        CastMediaOptions mediaOptions = mediaOptionsBuilder.build();

        // An empty default means a missing preference and an empty stored value both fall through
        // to the bundled resource ID.
        String appID = new SharedPreferencesStore(context).getString("HIDDEN_SETTING_CHROMECAST_APP_ID", "");
        if (TextUtils.isEmpty(appID)) {
            appID = context.getString(R.string.chromecast_app_id);
        }

        CastOptions.Builder castOptionsBuilder = new CastOptions.Builder();

        castOptionsBuilder.setEnableReconnectionService(true);
        castOptionsBuilder.setResumeSavedSession(true);
        castOptionsBuilder.setReceiverApplicationId(appID);
        castOptionsBuilder.setCastMediaOptions(mediaOptions);
        // With false, ending the session on the sender disconnects without stopping the receiver
        // application.
        castOptionsBuilder.setStopReceiverApplicationWhenEndingSession(false);

        return castOptionsBuilder.build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returning null registers no session providers beyond the default Cast one.
        return null;
    }

    private static final class CastImageProvider extends ImagePicker {

        @Override
        public final WebImage onPickImage(MediaMetadata mediaMetadata, ImageHints imageHints) {
            // Image hints are ignored; metadata that is null or has no images yields null,
            // otherwise CastImageUtils chooses from the full image list.
            return mediaMetadata != null && mediaMetadata.hasImages() ? CastImageUtils.selectImage(mediaMetadata.getImages()) : null;
        }
    }

}
