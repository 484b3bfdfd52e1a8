package com.Prilano.OnDemand.mobile.controller.clickhandlers;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.mobile.view.SubscribeDialogFragment;

/**
 * Click handler to display a dialog where the user is informed that they sholud subscribe.
 */
public final class SubscribeDialogClickHandler extends ItemClickHandler {

    private Context context;
    private String message;

    /**
     * @param context calling activity for starting new activity
     * @param message message text
     */
    public SubscribeDialogClickHandler(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void handle() {
        // The context must be a FragmentActivity, since it is cast twice here; any other context
        // throws ClassCastException when the item is clicked.
        SubscribeDialogFragment.newInstance((FragmentActivity) context)
                .show(((FragmentActivity) context).getSupportFragmentManager(), "SubscribeDialogFragment");
    }
}
