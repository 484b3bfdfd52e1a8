/*
 * Shows the movies tab as a list of containers loaded by a VODMoviesPresenter. onCreateView
 * inflates the layout, wires the retry text on the error screen to reload, and builds the
 * presenter with a ContainersView over the list and a NetworkItemAdapter; onViewCreated then
 * triggers the first load. The language in use is remembered when the fragment is created.
 * onResume reloads the content and recreates the activity if the language has changed since then.
 */
package com.Prilano.OnDemand.mobile.controller.movie;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.presenter.VODMoviesPresenter;
import com.Prilano.OnDemand.common.utils.CommonUtils;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.view.container.ItemDataResourceProviderImpl;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.BaseFragment;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.mobile.view.search.ContainersView;
import com.Prilano.OnDemand.mobile.view.search.NetworkItemAdapter;
import com.Prilano.infras.view.loader.ImageLoader;

public final class VODMoviesFragment extends BaseFragment {
    /**
     * Static, so the remembered language is shared by all instances and is still held when the
     * activity is recreated in onResume.
     */
    private static String currentLanguage;
    private View errorScreen;
    VODMoviesPresenter presenter;
    private RecyclerView recyclerView;
    private final ImageLoader imageLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();
    private final UseCaseLocator useCaseProvider = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider();
    private final UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();

    public static BaseFragment newInstance() {
        return new VODMoviesFragment();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        currentLanguage = CommonUtils.getCurrentLanguage();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.tab_container_fragment_mobile, viewgroup, false);
        recyclerView = (RecyclerView)view.findViewById(R.id.fragment_sectionItemsLayoutList);
        setupRecyclerView(recyclerView);
        errorScreen = view.findViewById(R.id.error_screen);
        TextView textview = (TextView)errorScreen.findViewById(R.id.errorScreen_retryTextView);
        // The style lookup may return null, in which case the retry text keeps its default font.
        if (FontFace.getFontFaceFromStyleName("Medium") != null)
            textview.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // presenter is assigned later in this method, before the view is returned, so it
                // exists by the time the user can tap retry.
                presenter.loadMoviesContent();
            }
        });
        FragmentActivity activity = getActivity();
        ContainersView resultview = new ContainersView(recyclerView, imageLoader, getActivity(), errorScreen);
        ItemDataResourceProviderImpl itemdataresourceprovider = new ItemDataResourceProviderImpl(activity.getResources());
        NetworkItemAdapter itemlayoutadapter = new NetworkItemAdapter(activity, itemdataresourceprovider, umsSettings);
        // Must be built here, because onViewCreated and the retry handler use it straight after
        // this method returns.
        presenter = new VODMoviesPresenter(this, useCaseProvider, resultview, itemlayoutadapter);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        presenter.loadMoviesContent();
    }

    @Override
    protected final void resetTopMargin() {
        ((RelativeLayout.LayoutParams)recyclerView.getLayoutParams()).topMargin = 0;
        // The margin change only takes effect after a new layout pass.
        getView().requestLayout();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // For example, if the fragment was created in one language and the user switches to
        // another before returning, this branch flags the change, reloads the content and
        // recreates the activity.
        if (!CommonUtils.getCurrentLanguage().equals(currentLanguage)) {
            CommonUtils.setLanguageChanged(true);
            presenter.loadMoviesContent();
            getActivity().recreate();
            // Updated after recreate, so the next onResume compares against the new language and
            // does not trigger again.
            currentLanguage = CommonUtils.getCurrentLanguage();
        }
    }


}
