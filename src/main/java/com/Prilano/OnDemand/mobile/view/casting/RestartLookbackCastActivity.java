/*
 * Adds a back-to-live action to the expanded cast controls for restart casts. When the chosen type
 * is RESTART, the menu gains a back-to-live item. Confirming its dialog switches the cast metadata
 * to LIVE, resumes playback through CastingPresenter, starts the activity named by the presenter's
 * non-restart cast intent and finishes this one.
 */
package com.Prilano.OnDemand.mobile.view.casting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.casting.enums.CastVideoType;
import com.Prilano.OnDemand.mobile.controller.casting.CastingPresenter;
import com.Prilano.OnDemand.mobile.controller.casting.metadata.CastMetadataUpdater;

public class RestartLookbackCastActivity extends ExpandedControlsActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        //will only be true if we are seeing a restart channel
        if (this.castVideoType == CastVideoType.RESTART) {
            this.getMenuInflater().inflate(R.menu.playback_ad_menu_fullscreen, menu);
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        //make sure that back to live button is visible only on the appropriate shows
        if (this.castVideoType == CastVideoType.RESTART) {
            // The item exists only when onCreateOptionsMenu inflated the restart menu under the
            // same RESTART test, so findItem is never asked for an item that is absent.
            menu.findItem(R.id.restartLookbackPlaybackOverlay_BackToLiveMenuButton).setVisible(true);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True for the back-to-live item whether the dialog is later confirmed or cancelled.
        boolean wasClicked = true;
        switch (item.getItemId()) {
            case R.id.restartLookbackPlaybackOverlay_BackToLiveMenuButton:
            {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.back_to_live_dialog_message)
                        .setPositiveButton(R.string.back_to_live_dialog_continueButtonText, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The metadata is switched to LIVE before the presenter resumes
                                // playback and builds the intent, and this activity finishes only
                                // after the new one is started.
                                CastMetadataUpdater.updateMetadata(CastVideoType.LIVE);
                                CastingPresenter castingPresenter = CastingPresenter.getInstance(RestartLookbackCastActivity.this.getApplicationContext());
                                castingPresenter.resumePlayback();
                                Intent castActivityIntent = castingPresenter.createCastIntent(RestartLookbackCastActivity.this, false);
                                RestartLookbackCastActivity.this.startActivity(castActivityIntent);
                                RestartLookbackCastActivity.this.finish();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling only closes the dialog; playback and the menu stay as
                                // they were.
                                dialog.dismiss();
                            }
                        }).show();
                break;
            }
            default:  {
                // Every other item, including home and the guide button, is handled by the parent
                // class.
                wasClicked = super.onOptionsItemSelected(item);
            }
        }
        return wasClicked;
    }

}
