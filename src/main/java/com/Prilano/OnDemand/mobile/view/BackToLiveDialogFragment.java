/*
 * Confirmation dialog with a message, a continue button and a cancel button. Both factories put
 * the message and an airing-now flag into the arguments; one of them also stores restart data in a
 * static field. Continue starts playback from the restart data when the program is airing and data
 * exists, or starts the navigation activity when it is not airing. In either case it then finishes
 * the host activity. Cancel only dismisses.
 */
package com.Prilano.OnDemand.mobile.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.GetRestartStreamingMethodDataResponseModel;
import com.Prilano.OnDemand.mobile.controller.navigation.NewNavigationActivity;
import com.Prilano.OnDemand.mobile.controller.playback.SwipeablePlaybackActivityMobile;

public final class BackToLiveDialogFragment extends DialogFragment {

	/**
	 * Static, so it outlives this instance. The two-argument newInstance clears any earlier value.
	 */
	private static GetRestartStreamingMethodDataResponseModel restartData = null;

	/**
	 * The restart item goes into the static field, not into the arguments bundle, while the
	 * message and flag travel in the arguments.
	 */
	public static BackToLiveDialogFragment newInstance(FragmentActivity host, GetRestartStreamingMethodDataResponseModel item, boolean isAiringNow) {
		BackToLiveDialogFragment frag = new BackToLiveDialogFragment();
		restartData = item;
		String backToLiveDialogMessage = host.getString(R.string.back_to_live_dialog_message);
		Bundle args = new Bundle();
		args.putString("DIALOG_MESSAGE", backToLiveDialogMessage);
		args.putBoolean("AIRING_NOW", isAiringNow);
		frag.setArguments(args);
		return frag;
	}


	public static BackToLiveDialogFragment newInstance(FragmentActivity host, boolean isAiringNow) {
		BackToLiveDialogFragment frag = new BackToLiveDialogFragment();
		restartData = null;
		String backToLiveDialogMessage = host.getString(R.string.back_to_live_dialog_message);
		Bundle args = new Bundle();
		args.putString("DIALOG_MESSAGE", backToLiveDialogMessage);
		args.putBoolean("AIRING_NOW", isAiringNow);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// Both factories set both keys; the cast of the airing flag needs the key to be present.
		String dialogMessage = (String) getArguments().get("DIALOG_MESSAGE");
		final boolean isAiringNow = (Boolean) getArguments().get("AIRING_NOW");
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		dialogBuilder.setMessage(dialogMessage)
				.setPositiveButton(R.string.back_to_live_dialog_continueButtonText, new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface _dialog, int id) {
						BackToLiveDialogFragment.this.dismiss();
						// The activity is looked up after dismiss and may be null, which is why it
						// is checked before finishing.
						FragmentActivity activity = BackToLiveDialogFragment.this.getActivity();
						// Airing with restart data starts playback. Not airing starts navigation
						// whatever the data. Airing without data starts nothing and only finishes
						// the host.
						if (BackToLiveDialogFragment.restartData != null && isAiringNow) {
							Intent mIntent = SwipeablePlaybackActivityMobile.createIntent(activity, BackToLiveDialogFragment.restartData.playbackRequest, BackToLiveDialogFragment.restartData.channelsRequest);
							if (mIntent != null) {
								activity.startActivity(mIntent);
							}
						}else if (!isAiringNow) {
							Intent intent = new Intent(activity, NewNavigationActivity.class);
							// The extra carries the current time in milliseconds. CLEAR_TOP
							// removes activities above an existing navigation activity instance.
							intent.putExtra("APP_START_TIME", System.currentTimeMillis());
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							activity.startActivity(intent);
						}
						// The host is finished in every branch whenever it is still available.
						if (activity != null) {
							activity.finish();
						}
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface dialog, int id) {
				BackToLiveDialogFragment.this.dismiss();
			}
		});
		return dialogBuilder.create();
	}
}
