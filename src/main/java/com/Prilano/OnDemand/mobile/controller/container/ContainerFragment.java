/*
 * Shows a two-page "show all" pager, movies then shows, for a serialized ShowAllResponseModel
 * passed in the fragment arguments. onCreateView inflates the layout, keeps the pager, tab and
 * error views, and wires the retry button. onViewCreated then runs handleArguments, which needs
 * those views to be set already. handleArguments picks between the error screen and the pager and
 * builds the pages and tab header.
 */
package com.Prilano.OnDemand.mobile.controller.container;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllResponseModel;
import com.Prilano.OnDemand.mobile.controller.container.adapter.ContainerPagerAdapter;
import com.Prilano.OnDemand.mobile.controller.container.showall2.ShowAllFragment;
import com.Prilano.OnDemand.mobile.controller.container.showall2.ShowAllFragment2;
import com.Prilano.OnDemand.mobile.controller.container.showall2.ShowAllTabs;

import java.util.ArrayList;
import java.util.List;

/**
 * "Show all" screen of the lists that hold movies and shows together (all, watch list, continue
 * watching): one page per kind under a two-tab header.
 */
public final class ContainerFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the model and handleArguments reads it back.
     */
    private static final String RESPONSE = "RESPONSE";

    private ViewPager viewPager;
    private View errorScreen;
    private View firstTab;
    private View secondTab;

    /**
     * The model goes into the arguments through putSerializable, so the fragment can be created
     * only through this factory to get any pages.
     */
    public static ContainerFragment newInstance(ShowAllResponseModel model) {
        ContainerFragment fragment = new ContainerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(RESPONSE, model);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Builds the movie and show pages of the model held by the arguments; without a model only
     * the error screen shows.
     */
    static void handleArguments(ContainerFragment fragment, Bundle arguments) {
        // A null bundle and a bundle without the key both end in the error branch below.
        ShowAllResponseModel model = arguments == null ? null : (ShowAllResponseModel) arguments.getSerializable(RESPONSE);
        if (model == null) {
            fragment.viewPager.setVisibility(View.GONE);
            fragment.errorScreen.setVisibility(View.VISIBLE);
            return;
        }
        fragment.errorScreen.setVisibility(View.GONE);
        fragment.viewPager.setVisibility(View.VISIBLE);
        List<ShowAllFragment> pages = new ArrayList<>();
        pages.add(ShowAllFragment2.newInstance(model, ContainerType.MOVIE));
        pages.add(ShowAllFragment2.newInstance(model, ContainerType.SHOWS));
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        fragment.viewPager.setAdapter(new ContainerPagerAdapter(fragment.getChildFragmentManager(), pages));
        // The tab object is not stored; its constructor registers listeners on both tabs and the
        // pager, and those listeners keep it reachable. Each run of this method sets a new adapter
        // and registers another page listener.
        new ShowAllTabs(fragment.viewPager, fragment.firstTab, fragment.secondTab);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.container_fragment_mobile, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.containerFragment_viewPager);
        firstTab = view.findViewById(R.id.showAllTabs_firstTab);
        secondTab = view.findViewById(R.id.showAllTabs_secondTab);
        errorScreen = view.findViewById(R.id.error_screen);
        // The retry view sits inside the error screen, so it can only be clicked while the error
        // branch has made that screen visible.
        errorScreen.findViewById(R.id.errorScreen_retryTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // Each click re-runs argument handling with the fragment's current arguments.
                handleArguments(ContainerFragment.this, getArguments());
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than earlier because handleArguments dereferences the view fields
        // assigned in onCreateView.
        handleArguments(this, getArguments());
    }
}
