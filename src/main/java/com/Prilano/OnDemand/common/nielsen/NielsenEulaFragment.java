/*
 * Shows the web page named in the arguments and watches its navigation. Ordinary links load in the
 * view. A link starting with the SDK scheme is passed whole to the measurement gateway's opt-out
 * call, and then the hosting activity finishes. newInstance builds the fragment and stores the URL
 * under ARG_URL.
 */
package com.Prilano.OnDemand.common.nielsen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;

/**
 * The measurement opt-out page in a web view. The page answers with a link of the measurement
 * SDK's own scheme; that answer goes to the SDK and closes the screen.
 */
public class NielsenEulaFragment extends Fragment {
    private static final String ARG_URL = "URL";
    private static final String SDK_SCHEME = "nielsen";

    public static NielsenEulaFragment newInstance(String url) {
        NielsenEulaFragment fragment = new NielsenEulaFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_URL, url);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A plain prefix test: e.g. an https link returns false and loads in the view,
                // while any link whose text begins with the scheme word is taken over.
                if (url == null || !url.startsWith(SDK_SCHEME)) {
                    return false;
                }
                // The whole URL is handed to the gateway unchanged.
                CommonDependenciesProviderSupplier.PROVIDER.getNielsenGateway().userOptOut(url);
                getActivity().finish();
                // Returning true keeps the web view from trying to load the scheme link itself.
                return true;
            }
        });
        // Reads the URL stored by newInstance, so the fragment should be built through that
        // method.
        webView.loadUrl(getArguments().getString(ARG_URL));
        return webView;
    }
}
