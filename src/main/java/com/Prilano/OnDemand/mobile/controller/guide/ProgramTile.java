/*
 * Builds a vertical tile by inflating its layout into itself. It fills the title and subtitle,
 * applies the "Medium" font face when that lookup succeeds, and shows or hides a restart icon on
 * the subtitle.
 */
package com.Prilano.OnDemand.mobile.controller.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.domain.settings.UmsSettings;

/**
 * Custom guide's program tile view
 */

public final class ProgramTile extends LinearLayout
{
    TextView title;
    TextView subtitle;
    RelativeLayout tileLayout;
    TextView playButton;
	UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();

    public ProgramTile(Context context)
    {
        super(context, null);
        // attachToRoot is true, so the inflated children belong to this tile and the findViewById
        // calls below can find them.
        LayoutInflater.from(getContext()).inflate(com.Prilano.OnDemand.R.layout.guide_tile_relative_layout, this, true);
        setBackgroundResource(com.Prilano.OnDemand.R.drawable.guide_program_item);
        title = (TextView)findViewById(com.Prilano.OnDemand.R.id.programTile_title);
        subtitle = (TextView)findViewById(com.Prilano.OnDemand.R.id.programTile_subtitle);
        tileLayout = (RelativeLayout)findViewById(com.Prilano.OnDemand.R.id.guide_tile_rl);
        playButton = (TextView)findViewById(com.Prilano.OnDemand.R.id.guide_play_button);
        setOrientation(LinearLayout.VERTICAL);
    }

	public void setTitle(String titleName)
    {
        title.setText(titleName);
        // The font face is looked up again on each call and applied only if the lookup returns
        // non-null.
        if (FontFace.getFontFaceFromStyleName("Medium") != null && getContext() != null)
			title.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace(getContext()));
    }

	public void setSubtitle(String subTitle)
    {
        subtitle.setText(subTitle);
        if (FontFace.getFontFaceFromStyleName("Medium") != null && getContext() != null)
			subtitle.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace(getContext()));
    }

	public void setRestartIndicationVisibility(boolean recordable)
    {
        // Puts the icon in the subtitle's end (right) drawable slot; 0 removes it.
        subtitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, recordable ? com.Prilano.OnDemand.R.drawable.restart_icon_inset : 0, 0);
    }

	public String getTitle()
    {
		// Returns the shown text cast to String, or "" if the title view is missing.
		return title != null ? (String) title.getText() : "";
	}
}
