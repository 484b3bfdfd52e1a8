package com.Prilano.OnDemand.mobile.controller.settings.preferences;

import android.content.Context;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.mobile.controller.settings.LanguageSelectionAdapter;

/**
 * A menu item that shows a list of language and allows access to each item.
 */
public class RecylerPreference extends Preference {

    /**
     * Package-private and set by every constructor. It is used for the adapter and the layout
     * manager.
     */
    Context context;

    /**
     * RecylerPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     */
    public RecylerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * RecylerPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     */
    public RecylerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * RecylerPreference constructor.
     *
     * @param context The context.
     * @param attrs The attribute set that contains the option type of the preference.
     * @param defStyleAttr The style attribute.
     * @param defStyleRes The style resource.
     */
    public RecylerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * RecylerPreference constructor.
     *
     * @param context The context.
     */
    public RecylerPreference(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Final, so subclasses only choose the layout. That layout must contain languageList as a
     * RecyclerView.
     */
    @Override
    public final void onBindViewHolder(PreferenceViewHolder viewHolder) {
        super.onBindViewHolder(viewHolder);

        RecyclerView recyclerView = (RecyclerView)viewHolder.findViewById(R.id.languageList);

        String language = CommonUtils.getCurrentLanguage();
        /**
         * Index of the current language in the list.
         */
        int languageind = 0;
        // "en" selects index 0 and "fr" index 1. Any other language code falls back to 0, the same
        // as "en".
        if (language.equals("en")) {
            languageind = 0;
        } else if (language.equals("fr")) {
            languageind = 1;
        }

        // A new adapter and layout manager are made on every call, replacing any set before, with
        // the current language index at that time.
        LanguageSelectionAdapter adapter = new LanguageSelectionAdapter(context, languageind);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }
}
