package com.Prilano.OnDemand.mobile.controller.settings.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.Prilano.OnDemand.R;

/**
 * A menu item that shows a list of language and allows access to each item.
 */
public class LanguageInfoPreference extends RecylerPreference {

    /**
     * Language code that the settings reset chose last.
     */
    public String language;

    /**
     * LanguageInfoPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     */
    public LanguageInfoPreference(Context context, AttributeSet attrs) {
        // The list binding comes from RecylerPreference, which cannot be overridden here. This
        // layout must hold languageList, which is cast to RecyclerView there.
        super(context, attrs);
        setLayoutResource(R.layout.settings_language_info_preference);
    }

    /**
     * LanguageInfoPreference constructor.
     *
     * @param context The context.
     */
    public LanguageInfoPreference(Context context) {
        // Same layout in every constructor, so onBindViewHolder() always finds the same list view.
        super(context);
        setLayoutResource(R.layout.settings_language_info_preference);
    }

    /**
     * LanguageInfoPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     * @param defStyleRes The style resource.
     */
    public LanguageInfoPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.settings_language_info_preference);
    }

    /**
     * LanguageInfoPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     */
    public LanguageInfoPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.settings_language_info_preference);
    }
}
