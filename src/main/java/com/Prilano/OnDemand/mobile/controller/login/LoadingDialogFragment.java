/*
 * Builds a full-screen loading dialog that cannot be dismissed by touching outside it. Its image
 * view plays a raw-resource loader animation through the injected image loader, and the title and
 * message use the medium font.
 */
package com.Prilano.OnDemand.mobile.controller.login;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.infras.view.loader.ImageLoader;

public final class LoadingDialogFragment extends DialogFragment {
	
    private ImageView progressBar;
    /**
     * Taken from the shared dependency provider when the fragment instance is constructed.
     */
    private final ImageLoader imageLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Typeface typeface = FontFace.getFontFaceFromStyleName("Medium").getTypeFace();
        Dialog dialog = new Dialog(getContext(), R.style.CustomFullScreenDialog);
        dialog.setContentView(R.layout.loading_dialog_fragment);
        progressBar = (ImageView)dialog.findViewById(R.id.login_progress_bar);
        
		// Must run after setContentView, so that findViewById can locate the target view.
		imageLoader.loadResource(R.raw.piano_tile_loader).into(progressBar);
		
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // Replaces the window's default background with a plain color drawable, so only the
        // layout's own content is drawn.
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(0));
        ((TextView)dialog.findViewById(R.id.loading_title)).setTypeface(typeface);
        ((TextView)dialog.findViewById(R.id.loading_message)).setTypeface(typeface);
        return dialog;
    }
}
