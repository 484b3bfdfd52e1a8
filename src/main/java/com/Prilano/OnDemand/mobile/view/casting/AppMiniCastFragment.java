/*
 * Inflates a compact cast bar and keeps it in step with the app bar: onAppBarCollapsed fills and
 * shows it only while casting, and onAppBarExpanded hides it. Its two clicks go to the
 * CastingPresenter singleton: a tap on the bar opens the expanded-controls intent, and a tap on
 * the button pauses or resumes. The shown icon follows the local paused flag, not a state reported
 * by the receiver.
 */
package com.Prilano.OnDemand.mobile.view.casting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.mobile.controller.casting.CastingPresenter;

/**
 * Mini cast controller at the bottom of the main screen. While casting it shows, once the home
 * player has collapsed, the title on the receiver with a play/pause button; tapping it opens the
 * expanded controls. It hides again when the player expands.
 */
public final class AppMiniCastFragment extends Fragment {
    private View layout;
    private TextView title;
    private ImageView playPauseButton;
    /**
     * Local guess of the receiver state, flipped on every button tap and never read back from the
     * receiver; it starts false, so the first tap pauses.
     */
    private boolean paused;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.app_mini_cast_fragment, container, false);
        title = (TextView) layout.findViewById(R.id.castMini_title);
        playPauseButton = (ImageView) layout.findViewById(R.id.castMini_playPauseButton);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // createCastIntent can give null, in which case the tap does nothing.
                Intent intent = CastingPresenter.getInstance(getContext()).createCastIntent(getActivity(), false);
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CastingPresenter castingPresenter = CastingPresenter.getInstance(getContext());
                if (paused) {
                    castingPresenter.resumePlayback();
                } else {
                    castingPresenter.pausePlayback();
                }
                paused = !paused;
                showPlayPause();
            }
        });
        return layout;
    }

    public void onAppBarCollapsed() {
        // layout is null until onCreateView has run, so calls before that return without touching
        // any views.
        if (layout == null || !CastingPresenter.getInstance(getContext()).isCasting()) {
            return;
        }
        title.setText(CommonDependenciesProviderSupplier.PROVIDER.getCastingCommon().getTitle());
        showPlayPause();
        layout.setVisibility(View.VISIBLE);
    }

    public void onAppBarExpanded() {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Paused shows the play icon and playing shows the pause icon, because the button offers the
     * opposite action.
     */
    private void showPlayPause() {
        playPauseButton.setImageResource(paused
                ? R.drawable.playback_overlay_play_playback_button
                : R.drawable.playback_overlay_pause_playback_button);
    }
}
