/*
 * Shows the containers of one network. The container item comes from the fragment arguments;
 * onViewCreated reads it and asks the presenter to load content for its container id. The
 * presenter is built in onCreateView, and onViewCreated runs after onCreateView, so it is ready by
 * then. It is wired to a ContainersView, which owns the RecyclerView and the error screen, and to
 * a NetworkItemAdapter that converts the items. A retry on the error screen goes to
 * NetworkDetailsClickListener, which is handed this fragment. The host must be an
 * AppCompatActivity because of the casts.
 */
package com.Prilano.OnDemand.mobile.controller.networks;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.presenter.NetworkDetailsPresenter;
import com.Prilano.OnDemand.common.view.container.ItemDataResourceProviderImpl;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.container.data.NetworkContainerItemResponseModel;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.mobile.view.search.ContainersView;
import com.Prilano.OnDemand.mobile.view.search.NetworkItemAdapter;
import com.Prilano.infras.view.loader.ImageLoader;

/**
 * The containers of one network, one carousel each, hosted by NetworkDetailsActivityMobile. The
 * fragment's toolbar is the screen's action bar; its up button is handled by the activity.
 */
public final class NetworkDetailsFragment extends Fragment {
    /**
     * createArguments stores the item under this key and onViewCreated reads it back.
     */
    private static final String CONTAINER_ITEM_KEY = "NetworkDetailsFragment:containerItem";

    private final ImageLoader imageLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();
    private final UseCaseLocator useCaseProvider = CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider();
    private final UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();

    /**
     * Package-private, so other classes in this package, such as the retry listener given this
     * fragment, can reach the presenter and the item.
     */
    NetworkDetailsPresenter presenter;
    NetworkContainerItemResponseModel containerItem;

    public static Bundle createArguments(NetworkContainerItemResponseModel containerItem) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(CONTAINER_ITEM_KEY, containerItem);
        return arguments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.network_details_fragment_mobile, container, false);
        FragmentActivity activity = getActivity();

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.networkDetails_toolbar);
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        // Read back after setSupportActionBar so the title and up button are set on this toolbar;
        // the null check keeps the setup optional.
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            // A null title leaves the toolbar without a text title.
            actionBar.setTitle(null);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.networkDetails_recyclerView);
        View errorScreen = view.findViewById(R.id.error_screen);
        errorScreen.findViewById(R.id.errorScreen_retryTextView).setOnClickListener(new NetworkDetailsClickListener(this));
        ContainersView containersView = new ContainersView(recyclerView, imageLoader, activity, errorScreen);
        NetworkItemAdapter itemConverter = new NetworkItemAdapter(activity,
                new ItemDataResourceProviderImpl(activity.getResources()), umsSettings);
        // The activity, the container view and the item converter all go to the presenter, which
        // onViewCreated then uses.
        presenter = new NetworkDetailsPresenter(activity, useCaseProvider, containersView, itemConverter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Null when the key is missing from the arguments.
            containerItem = (NetworkContainerItemResponseModel) arguments.getSerializable(CONTAINER_ITEM_KEY);
        }
        // Without a container item nothing is loaded and the list stays empty.
        if (containerItem != null) {
            presenter.loadNetworkDetailsContent(containerItem.getContainerId());
        }
    }
}
