package com.Prilano.OnDemand.mobile.controller.settings.preferences;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.FontFace;

/**
 * Preference with a styled title and a click listener on its layout.
 */
public class ArrowPreference extends Preference {
    /**
     * A click listener for the preference layout.
     */
    public View.OnClickListener clickListener;

    /**
     * ArrowPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     */
    public ArrowPreference(Context context, AttributeSet attrs) {
        // Sets no layout; subclasses set their own after calling these constructors.
        super(context, attrs);
    }

    /**
     * ArrowPreference constructor.
     *
     * @param context The context.
     */
    public ArrowPreference(Context context) {
        super(context);
    }

    /**
     * ArrowPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     * @param defStyleRes The style resource.
     */
    public ArrowPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * ArrowPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     */
    public ArrowPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Not final, so subclasses such as AccountPreference and ActiveBoxPreference must call super.a
     * to get the styled title and the listener.
     */
    @Override
    public void onBindViewHolder(PreferenceViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);

        ((TextView) viewHolder.findViewById(R.id.preference_title)).setText(getTitle().toString());
        ((TextView) viewHolder.findViewById(R.id.preference_title)).setTypeface(
                FontFace.getFontFaceFromStyleName("Regular").getTypeFace());
        // clickListener is read when this runs, so setting it later takes effect only on the next
        // call.
        viewHolder.findViewById(R.id.preference_layout).setOnClickListener(clickListener);
    }
}
