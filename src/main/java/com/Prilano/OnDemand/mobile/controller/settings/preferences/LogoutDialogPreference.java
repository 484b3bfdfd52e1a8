package com.Prilano.OnDemand.mobile.controller.settings.preferences;

import android.content.Context;
import android.support.v7.preference.DialogPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.domain.settings.UmsSettings;

/**
 * Preference concrete implementation for logout.
 */
public class LogoutDialogPreference extends DialogPreference {
    /**
     * Read once for each instance. Every later call to onBindViewHolder() takes the user name from this same
     * settings object.
     */
    private final UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();

    /**
     * LogoutDialogPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     */
    public LogoutDialogPreference(Context context, AttributeSet attrs) {
        // This constructor leaves clickListener null, so the layout gets no listener until the
        // field is assigned.
        super(context, attrs);
        setLayoutResource(R.layout.settings_logout_dialog_preference);
    }

    /**
     * LogoutDialogPreference constructor.
     *
     * @param context The context.
     */
    public LogoutDialogPreference(Context context, View.OnClickListener clickListener) {
        // The listener is stored after the layout resource is set. Neither is read before onBindViewHolder() runs, so this order
        // does not matter.
        super(context);
        setLayoutResource(R.layout.settings_logout_dialog_preference);
        this.clickListener = clickListener;
    }

    /**
     * LogoutDialogPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     */
    public LogoutDialogPreference(Context context, AttributeSet attrs, View.OnClickListener clickListener) {
        super(context, attrs);
        setLayoutResource(R.layout.settings_logout_dialog_preference);
        this.clickListener = clickListener;
    }

    /**
     * LogoutDialogPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     */
    public LogoutDialogPreference(Context context, AttributeSet attrs, int defStyleAttr, View.OnClickListener clickListener) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.settings_logout_dialog_preference);
        this.clickListener = clickListener;
    }

    /**
     * LogoutDialogPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     * @param defStyleRes The style resource.
     */
    public LogoutDialogPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes,
                                  View.OnClickListener clickListener) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.settings_logout_dialog_preference);
        this.clickListener = clickListener;
    }

    /**
     * A click event listener for the preference.
     */
    public View.OnClickListener clickListener;

    /**
     * Runs the superclass first, then sets the title from o, the logged-in user name and the
     * layout listener. The title must not be null.
     */
    @Override
    public final void onBindViewHolder(PreferenceViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);

        ((TextView) viewHolder.findViewById(R.id.preference_title)).setText(getTitle().toString());
        ((TextView) viewHolder.findViewById(R.id.preference_title)).setTypeface(
                FontFace.getFontFaceFromStyleName("Regular").getTypeFace());
        ((TextView) viewHolder.findViewById(R.id.account_username)).setText(umsSettings.getLoggedInUser());
        ((TextView) viewHolder.findViewById(R.id.account_username)).setTypeface(
                FontFace.getFontFaceFromStyleName("Regular").getTypeFace());
        // Attached on every call, so a listener assigned after construction takes effect at the
        // next call.
        viewHolder.findViewById(R.id.preference_layout).setOnClickListener(clickListener);
    }
}
