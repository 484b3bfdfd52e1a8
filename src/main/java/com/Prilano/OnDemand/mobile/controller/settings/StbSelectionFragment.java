/*
 * Lets the user pick the active set-top box for the current account from a list held in the
 * application-wide map, then checks the choice with an entitlement refresh through
 * EntitlementRefreshPresenter. A row tap first writes the box's MAC, alias, model code and usage
 * into UmsSettings; the presenter then reports back through one of the three entitlement callbacks
 * here. On success the session is stored and the dialog closes. After an empty or failed result
 * following a MAC change, the values captured at construction are restored once and refreshed
 * again. Event-bus listeners, added in onStart and removed in onStop, show a single error dialog
 * for UMS refresh failures and force a logout when the box is unavailable.
 */
package com.Prilano.OnDemand.mobile.controller.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPSTBResponseDTO;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.event.STBUnavailableEvent;
import com.Prilano.OnDemand.common.event.UMSRefreshFailedEvent;
import com.Prilano.OnDemand.common.presenter.EntitlementRefreshPresenter;
import com.Prilano.OnDemand.common.settings.QPUserSession;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.utils.LogoutHelper;
import com.Prilano.OnDemand.common.view.binder.EntitlementRefreshViewBinder;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.dependency.NetworkStatus2;
import com.Prilano.OnDemand.domain.usecase.entitlementrefresh.EntitlementRefreshEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.entitlementrefresh.EntitlementRefreshFailureResponseModel;
import com.Prilano.OnDemand.domain.usecase.entitlementrefresh.EntitlementRefreshValidResponseModel;
import com.Prilano.OnDemand.mobile.controller.login.LoginActivityMobile;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;
import com.Prilano.OnDemand.mobile.view.ErrorDialogFragment;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.events.Listener;
import com.Prilano.infras.view.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class StbSelectionFragment extends DialogFragment implements EntitlementRefreshViewBinder{

    RecyclerView stbListView;
    Button cancelButton;
    Toolbar toolbar;
    EntitlementRefreshPresenter entitlementPresenter;
    private StbSelectionAdapter stbAdapter;
    private Dialog dialog;
    /**
     * True when the last tapped MAC differs from the one captured at construction; revertSelection
     * does not clear it, so it stays true during the refresh that a revert starts.
     */
    boolean macChanged;
    private ImageView progressBar;
    
    private List<QPSTBResponseDTO> stbList = new ArrayList<>();

    EventBus eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
    UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();
    /**
     * Counts empty or failed results after a MAC change; a value below 2 after incrementing allows
     * one revert, and a success resets it to 0.
     */
    int retryCount = 0;

    private final ImageLoader imageViewLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();

    /**
     * Snapshot of the selection in UmsSettings before any tap, used by revertSelection; filled in
     * the constructor, which runs after the field initializers, so umsSettings is already set.
     */
    private String originalMacId = null;
    private String originalUsage = null;
    private String originalModelCode = null;
    private String originalAliasName = null;
    /**
     * Set once the UMS failure dialog is shown, so repeated failure events show it only once and a
     * later success leaves the selection dialog open; each new row tap clears it.
     */
    boolean errorShown;

    private NetworkStatus2 networkChecker = CommonDependenciesProviderSupplier.PROVIDER.getNetworkCheckerGateway();

    private final Listener<STBUnavailableEvent> stbUnavailableListener = new Listener<STBUnavailableEvent>() {
        @Override
        public void onEvent(final STBUnavailableEvent event) {
            // An unavailable box ends the session outright instead of reverting the selection.
            LogoutHelper.forceLogout();
            LoginActivityMobile.launchWithError(event.getStbErrorMessage());
        }
    };

    public StbSelectionFragment() {
        originalMacId = umsSettings.getStbMacId();
        originalModelCode = umsSettings.getModelCode();
        originalAliasName = umsSettings.getAliasName();
        originalUsage = umsSettings.getUsage();
        errorShown = false;
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomFullScreenDialog);

        // Replaces the empty list from the field initializer with the list cached under the
        // current account id; the cast is unchecked, so that map entry must hold QPSTBResponseDTO
        // items.
        stbList = (List<QPSTBResponseDTO>) CommonApplication.getStbHashMap().get(umsSettings.getAcctId());

        dialog.setCanceledOnTouchOutside(false);
        if (DeviceOrientation.isHandset()) {
            dialog.setContentView(R.layout.stb_selection_popup);
        } else {
            dialog.setContentView(R.layout.stb_selection_popup_tablet);

        }

        toolbar = (Toolbar) dialog.findViewById(R.id.stb_toolbar);
        final TextView textView = (TextView) dialog.findViewById(R.id.stb_toolbar_title);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getResources().getString(R.string.settings_active_box_preference_title));

        if (FontFace.getFontFaceFromStyleName("Regular").getTypeFace() != null){
            textView.setTypeface(FontFace.getFontFaceFromStyleName("Regular").getTypeFace());
        }

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        // Close controls are wired only when the activity has a support action bar: handsets get a
        // back arrow, tablets a visible cancel button, and the toolbar navigation click dismisses
        // the dialog in both cases.
        if (actionBar != null) {
            if (DeviceOrientation.isHandset()) {
                toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
            }
            else{
                cancelButton = (Button) dialog.findViewById(R.id.cancel_selection);
                cancelButton.setVisibility(View.VISIBLE);
                if(FontFace.getFontFaceFromStyleName("Medium")!=null){
                    cancelButton.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
                }

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        dialog.dismiss();
                    }
                });
            }
            actionBar.setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    dialog.dismiss();
                }
            });
        }

        stbListView = (RecyclerView) dialog.findViewById(R.id.stb_selection_recycler_view);
        progressBar = (ImageView) dialog.findViewById(R.id.entitlement_progress_bar);
        imageViewLoader.loadResource(R.raw.piano_tile_loader).into(progressBar);

        // On tablets a tap anywhere on the toolbar also closes the dialog; on handsets only the
        // navigation arrow does.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!DeviceOrientation.isHandset()) {
                    dialog.dismiss();
                }
            }
        });

        entitlementPresenter = new EntitlementRefreshPresenter(this, this, null, true);
        stbAdapter = new StbSelectionAdapter(stbList, this.getContext());
        stbListView.setAdapter(stbAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        stbListView.setLayoutManager(layoutManager);
        stbAdapter.listener = new StbSelectionAdapter.OnStbSelectedListener() {

            @Override
            public void onItemSelected(final int position) {


                // The tap is ignored silently when there is no internet connection or the row's
                // MAC is null or empty, so no setting changes and no spinner appears.
                if( networkChecker.isInternetConnection()) {
                    String mac = stbAdapter.stbs.get(position).getMac();
                    if (mac != null && !mac.isEmpty()) {
                        progressBar.setVisibility(View.VISIBLE);
                        String alias = stbAdapter.stbs.get(position).getAlias();
                        String modelcode = stbAdapter.stbs.get(position).getModelCode();
                        String usage = stbAdapter.stbs.get(position).getUsage();
                        // The choice is written to UmsSettings before the refresh result is known,
                        // which is why the failure paths call revertSelection.
                        umsSettings.setStbMacId(mac);
                        umsSettings.setAliasName(alias);
                        umsSettings.setModelCode(modelcode);
                        umsSettings.setUsage(usage);
                        errorShown = false;
                        // Compared with the MAC at construction, not with the previous tap: with
                        // original A, tapping B gives true, and tapping A afterwards gives false,
                        // so a failure then hides the spinner without reverting.
                        macChanged = !mac.equals(originalMacId);
                        entitlementPresenter.makeEntitlementRefreshCallForFragments(mac, macChanged);
                    }
                }
            }
        };

        return dialog;
    }

    @Override
    public final void onEntitlementSuccess(final EntitlementRefreshValidResponseModel response) {
        // Listeners are notified before the session is stored; the chosen values are already in
        // UmsSettings from the tap or from the revert.
        CommonDependenciesProviderSupplier.PROVIDER.getEventBus().notifyListeners(StbChangedEvent.class, new StbChangedEvent());
        // Empty strings and 0 fill the positions this screen has no value for, and the rest come
        // from UmsSettings, so after a revert the original box is what gets stored.
        final QPUserSession session = new QPUserSession("", umsSettings.getSTBController(), "", umsSettings.getStbMacId(), 0, "",
                umsSettings.getAliasName(), umsSettings.getUsage(), umsSettings.getAcctId(), "", umsSettings.getModelCode());
        umsSettings.storeSTBDetails(session);
        progressBar.setVisibility(View.GONE);
        if(retryCount > 0){
            retryCount = 0;
        }
        // If the UMS failure dialog appeared during this attempt, the selection dialog stays open
        // behind it.
        if(!errorShown){
            dialog.dismiss();
        }
    }

    private final Listener<UMSRefreshFailedEvent> umsRefreshFailedListener = new Listener<UMSRefreshFailedEvent>() {
        @Override
        public void onEvent(final UMSRefreshFailedEvent event) {
            progressBar.setVisibility(View.GONE);
            if(!errorShown) {
                errorShown = true;
                final String errorMessage = getString(R.string.stb_selection_error_message);
                // For code 503 the message is shown bare; for 600 it ends in "(600)", and a code
                // of 0 gives "(0)".
                int errorCode = event.getUMSErrorCode();
                   // The error code is appended only when it lies outside the HTTP error range
                   if (errorCode >= 400 && errorCode <= 511)
                      ErrorDialogFragment.newErrorInstance(errorMessage)
                       .show(getFragmentManager(), "ErrorDialogFragment");
                   else
                    ErrorDialogFragment.newErrorInstance(errorMessage + "("+event.getUMSErrorCode()+")")
                       .show(getFragmentManager(), "ErrorDialogFragment");
            }
        }
    };

    @Override
    public final void onEmptyEntitledChannels(final EntitlementRefreshEmptyResponseModel response) {
        // Trace: the first empty result after a change takes retryCount from 0 to 1, reverts and
        // returns with the spinner still showing; the revert's refresh reports back with
        // macChanged still true and takes it to 2, so the spinner is hidden. Without a MAC change
        // the spinner is hidden at once.
        if(macChanged){
            retryCount++;
            if(retryCount < 2) {
                revertSelection();
                return;
            }
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Restores all four values captured in the constructor and requests entitlements again for the
     * original MAC with the changed flag false; no request is made when there was no original MAC.
     */
    private void revertSelection(){
        umsSettings.setStbMacId(originalMacId);
        umsSettings.setAliasName(originalAliasName);
        umsSettings.setModelCode(originalModelCode);
        umsSettings.setUsage(originalUsage);
    	// The check mark follows the stored MAC, so the rows are bound again with the restored one.
    	stbAdapter.notifyDataSetChanged();
        if(originalMacId != null && !originalMacId.isEmpty())
            entitlementPresenter.makeEntitlementRefreshCallForFragments(originalMacId, false);
    }

    @Override
    public final void onEntitlementFailure(final EntitlementRefreshFailureResponseModel response) {
        // Follows the same one-revert rule as onEmptyEntitledChannels and shares its retryCount,
        // so one empty result plus one failure also ends the retries.
        if(macChanged){
            retryCount++;
            if(retryCount < 2) {
                revertSelection();
                return;
            }
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onStart() {
        super.onStart();

        final Dialog dialog = this.getDialog();
        // Handsets stretch the window to full screen; tablets keep the size set by the dialog
        // style.
        if (dialog != null && DeviceOrientation.isHandset()) {
            final int width = ViewGroup.LayoutParams.MATCH_PARENT;
            final int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }

        // Listeners exist only between onStart and onStop, so events posted while the fragment is
        // stopped are not handled here.
        eventBus.addListener(UMSRefreshFailedEvent.class, umsRefreshFailedListener);
        eventBus.addListener(STBUnavailableEvent.class, stbUnavailableListener);
    }

    @Override
    public final void onStop() {
        super.onStop();
        eventBus.removeListener(UMSRefreshFailedEvent.class, umsRefreshFailedListener);
        eventBus.removeListener(STBUnavailableEvent.class, stbUnavailableListener);

    }
}
