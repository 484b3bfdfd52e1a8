/*
 * Opens channel playback either locally or on a cast receiver. createIntent first stores any
 * casting metadata for the request in the shared CastingCommon. While casting, it then returns the
 * cast screen's intent; otherwise it returns an intent carrying both request models as extras.
 * onCreate reads those two extras back and, on first creation only, adds a
 * SwipeablePlaybackFragmentMobile built from them, and the home item closes the activity.
 */
package com.Prilano.OnDemand.mobile.controller.playback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.casting.CastingCommon;
import com.Prilano.OnDemand.common.casting.CastingMetadata;
import com.Prilano.OnDemand.common.casting.CastingResolver;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.mobile.BaseMobileActivity;
import com.Prilano.OnDemand.mobile.controller.casting.CastingPresenter;

/**
 * Live playback of a channel that can be swiped to the channels next to it. It hosts
 * SwipeablePlaybackFragmentMobile, built from the playback request and the sequential channels
 * request of the intent.
 */
public class SwipeablePlaybackActivityMobile extends BaseMobileActivity {
    /**
     * createIntent writes the two extras under these keys and onCreate reads them back, so both
     * sides must use the same constants.
     */
    private static final String PLAYBACK_REQUEST_KEY = "SwipeablePlaybackActivityMobile:PlaybackRequestModel";
    private static final String CHANNELS_REQUEST_KEY = "SwipeablePlaybackActivityMobile:SequentialChannelsRequestModel";

    /**
     * Obtained once when the class loads and shared by every createIntent call.
     */
    private static final CastingCommon castingCommon = CommonDependenciesProviderSupplier.PROVIDER.getCastingCommon();

    /**
     * Null when there is nothing to play. While a cast session runs, the channel resumes on the
     * receiver and the cast screen's intent comes back instead.
     */
    public static Intent createIntent(Context context, PlaybackRequestModel playbackRequestModel,
                                      GetSequentialLiveChannelsRequestModel channelsRequestModel) {
        if (playbackRequestModel == null) {
            return null;
        }
        // Casting metadata is recorded whenever the resolver finds any, before the casting check,
        // so it is stored even when the activity will play locally.
        CastingMetadata castingMetadata = CastingResolver.getCastingMetadata(playbackRequestModel);
        if (castingMetadata != null) {
            castingCommon.setMetaDataInformation(castingMetadata.getTitle(),
                    castingMetadata.getEpisodeName(),
                    castingMetadata.getSeasonNumber(),
                    castingMetadata.getEpisodeNumber(),
                    castingMetadata.getNetworkName(),
                    castingMetadata.getImageURLProvider(),
                    castingMetadata.getLongDescription(),
                    castingMetadata.getDuration(), castingMetadata.getProgress(), castingMetadata.getDiscoveryID(),
                    castingMetadata.getResourceType());
            castingCommon.setVideoRequestModel(playbackRequestModel, 0L);
        }
        // CastingPresenter is fetched with null on each call. While casting, playback is resumed
        // before the cast intent is built.
        if (CastingPresenter.getInstance(null).isCasting()) {
            CastingPresenter.getInstance(null).resumePlayback();
            return CastingPresenter.getInstance(null).createCastIntent(context, false);
        }
        // When nothing is casting, the channels request may be null and is stored as it is;
        // onCreate casts both extras back to their types.
        Intent intent = new Intent(context, SwipeablePlaybackActivityMobile.class);
        intent.putExtra(PLAYBACK_REQUEST_KEY, playbackRequestModel);
        intent.putExtra(CHANNELS_REQUEST_KEY, channelsRequestModel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playback_activity);
        // The toolbar is hidden yet still installed as the support action bar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.navigation_toolbar);
        toolbar.setVisibility(View.GONE);
        setSupportActionBar(toolbar);

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // The channels request is null whenever createIntent was given null for it, and both
            // values go to the fragment unchecked.
            PlaybackRequestModel playbackRequestModel =
                    (PlaybackRequestModel) getIntent().getSerializableExtra(PLAYBACK_REQUEST_KEY);
            GetSequentialLiveChannelsRequestModel channelsRequestModel =
                    (GetSequentialLiveChannelsRequestModel) getIntent().getSerializableExtra(CHANNELS_REQUEST_KEY);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.playback_fragment_container,
                            SwipeablePlaybackFragmentMobile.newInstance(playbackRequestModel, channelsRequestModel, -1))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here: it finishes the activity and consumes the event, and
        // every other item goes to the base activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
