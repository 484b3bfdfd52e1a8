/*
 * Shows the sponsored-data notice. newInstance puts the learn-more URL and the splash text into
 * the arguments, and onCreateView reads both back without a null check on the arguments, so
 * instances must be made through newInstance. The learn-more link is hidden when the URL is null
 * or empty. The continue button closes the whole host activity.
 */
package com.Prilano.OnDemand.mobile.controller.notification;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Prilano.OnDemand.R;

/**
 * The sponsored-data notice: the splash text, a "learn more" link to the configured page, and a
 * button that closes the notice.
 */
public final class SponsorDataFragment extends Fragment {
    /**
     * Public, for callers that add or look up this fragment by tag.
     */
    public static final String FRAGMENT_TAG = "SponsorDataFragment";
    private static final String ARG_LEARN_MORE_URL = "LEARN_MORE_URL";
    private static final String ARG_SPLASH_TEXT = "SPLASH_TEXT";

    public static SponsorDataFragment newInstance(String learnMoreUrl, String splashText) {
        SponsorDataFragment fragment = new SponsorDataFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_LEARN_MORE_URL, learnMoreUrl);
        arguments.putString(ARG_SPLASH_TEXT, splashText);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sponsor_data_fragment_mobile, container, false);
        // Final so the click listener below can capture it; the listener only fires while the link
        // is visible, which means the URL is non-empty.
        final String learnMoreUrl = getArguments().getString(ARG_LEARN_MORE_URL);
        ((TextView) view.findViewById(R.id.sponsorData_splashText)).setText(getArguments().getString(ARG_SPLASH_TEXT));
        View learnMore = view.findViewById(R.id.sponsorData_learnMore);
        // Without a configured page there is nothing to learn more from.
        learnMore.setVisibility(TextUtils.isEmpty(learnMoreUrl) ? View.GONE : View.VISIBLE);
        learnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(learnMoreUrl)));
            }
        });
        view.findViewById(R.id.sponsorData_continueButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // Finishes the host activity itself, not just this fragment.
                getActivity().finish();
            }
        });
        return view;
    }
}
