/*
 * Applies a choice from the streaming quality dialog. The checked button's id serves as an index
 * into the fragment's _streamingQualityValues, and that value and index are written to the
 * preference and to the stored radio id before the dialog closes.
 */
package com.Prilano.OnDemand.mobile.controller.settings;

import android.app.Dialog;
import android.widget.RadioGroup;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;

final class StreamingQualityListener implements RadioGroup.OnCheckedChangeListener {
    final SettingsFragment settingsFragment;
    final Dialog dialog;

    StreamingQualityListener(SettingsFragment fragment, Dialog dialog) {
        this.settingsFragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int newId = group.getCheckedRadioButtonId();
        dialog.findViewById(newId);
        // This works because the dialog sets each button's id to its position: picking the second
        // button gives newId 1 and the second value.
        String newSubtitle = settingsFragment._streamingQualityValues[newId];
        settingsFragment.streamingQualityPreference.selectedValue = newSubtitle;
        settingsFragment.streamingQualityPreference.setValue(newSubtitle);
        settingsFragment.streamingQualityPreference.checkedIndex = newId;
        CommonDependenciesProviderSupplier.PROVIDER.getStreamingQualitySettings().setCheckedStreamingRadioId(newId);
        dialog.dismiss();
    }
}
