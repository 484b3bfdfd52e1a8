package com.Prilano.OnDemand.mobile.controller.tvseries;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Prilano.OnDemand.R;

/**
 * The extras tab of the series details pager. No service of the app lists a series' extras, so
 * the tab says that no information is available.
 */
public final class ExtrasFragment extends Fragment {

    public static Fragment newInstance() {
        return new ExtrasFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView message = new TextView(inflater.getContext());
        message.setGravity(Gravity.CENTER);
        message.setText(R.string.info_not_available);
        return message;
    }
}
