package com.Prilano.OnDemand.mobile.controller.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.domain.data.configuration.StartupConfiguration;

/**
 * Shows the terms page of the startup configuration's web addresses inside the app.
 */
public final class BasicSettingsFragment extends Fragment {
    public static final String TAG = "BasicSettingsFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // Links inside the page open here too, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        StartupConfiguration configuration = CommonDependenciesProviderSupplier.PROVIDER.getStartupConfigurationPersister().load();
        String termsUrl = configuration == null ? null : configuration.getWebConfiguration().getTermsnConditionsUrl();
        if (termsUrl != null && !termsUrl.isEmpty()) {
            webView.loadUrl(termsUrl);
        }
        return webView;
    }
}
