/*
 * Shows one "show all" listing as a paged grid, such as a curated container, search results,
 * networks, continue watching or a watchlist. newInstance packs the container type and the
 * serialized response into the arguments. onViewCreated reads them back, sizes the grid and calls
 * loadInitialPage, which builds a ShowAllContainerPresenter and starts the first request for the
 * matching response variant. The presenter reports back through the bindToView methods, which
 * store the newest model and show the content, or through onServerError and onNetworkNotAvailable,
 * which show the error screen. execute then uses the stored model to ask for the next page, but
 * only while that page is not the last.
 */
package com.Prilano.OnDemand.mobile.controller.container.showall2;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllContinueWatchingResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllCuratedResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllNetworksResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllResponseModelVisitor;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllSearchResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllWatchListResponseModel;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.container.ItemDataResourceProviderImpl;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.NetworkNotAvailableResponseModel;
import com.Prilano.OnDemand.domain.usecase.ServerErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.ContainerItemsResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.domain.usecase.container.GetLastPaginatedContainerItemsResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.GetNonLastPaginatedContainerItemsValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.container.GetPaginatedContainerItemsEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.networks.GetLastPaginatedNetworkResponseModel;
import com.Prilano.OnDemand.domain.usecase.networks.GetNonLastPaginatedNetworkValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.networks.Visitor;
import com.Prilano.OnDemand.domain.usecase.search.SearchEmptyResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchLastPaginatedResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchNonLastPaginatedResponseModel;
import com.Prilano.OnDemand.domain.usecase.search.SearchResponseVisitor;
import com.Prilano.OnDemand.mobile.clickhandler.BookmarkItemClickResolver;
import com.Prilano.OnDemand.mobile.clickhandler.FavoritesItemClickResolver;
import com.Prilano.OnDemand.mobile.controller.container.ContainerType;
import com.Prilano.OnDemand.mobile.controller.container.showall.ShowAllContainerPresenter;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;
import com.Prilano.OnDemand.mobile.view.adaptation.ItemListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Passed to each ShowAllContainerPresenter it builds, in two constructor positions, so the
 * presenter can call back the bind and error methods below.
 */
public final class ShowAllFragment2 extends ShowAllFragment {

    /**
     * Replaced with a new instance each time execute requests a non-last page, so it only holds
     * the resolver used for the latest pagination request.
     */
    FavoritesItemClickResolver resourcePresenter;
    /**
     * Set in onCreateView. execute reads it and does not call getActivity(), so execute must not
     * run before the view is created.
     */
    FragmentActivity activity;
    BookmarkItemClickResolver itemDataProvider;

    /**
     * Read once, when the fragment object is constructed, and handed unchanged to every presenter
     * this fragment builds.
     */
    final UmsSettings umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();

    /**
     * Null until onViewCreated reads it from the arguments. Each bindToView call replaces it with
     * the page just delivered, so execute always reads the next-page response from the newest
     * page.
     */
    ShowAllResponseModel showAllModel;

    private ProgressBar loadingProgress;
    ProgressBar paginationProgress;
    /**
     * Holds the message and retry views. Its visibility is always the opposite of recyclerView's,
     * switched by showContent and showErrorMessage.
     */
    private View errorScreen;
    private TextView errorMessageView;
    private TextView innerTitleView;

    /**
     * The container type travels as its enum name and the response as a Serializable. Both are
     * read back in onViewCreated under the same two keys.
     */
    public static ShowAllFragment2 newInstance(ShowAllResponseModel showAllResponseModel, ContainerType containerType) {
        ShowAllFragment2 fragment = new ShowAllFragment2();
        Bundle arguments = new Bundle();
        // onViewCreated parses this name with ContainerResourceType.valueOf. A ContainerType
        // constant whose name has no match there makes valueOf throw IllegalArgumentException.
        arguments.putString("CONTAINER_TYPE", containerType.name());
        arguments.putSerializable("RESPONSE", showAllResponseModel);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void execute(){
        showAllModel.accept(new ShowAllResponseModelVisitor() {
            @Override
            public Object visit(ShowAllCuratedResponseModel showAllCuratedResponseModel) {
                showAllCuratedResponseModel.getNextResponseModel().accept(new ContainerItemsResponseVisitor() {

                    @Override
                    public Object accept(GetPaginatedContainerItemsEmptyResponseModel getPaginatedContainerItemsEmptyResponseModel) {
                        return null;
                    }

                    @Override
                    public Object accept(GetLastPaginatedContainerItemsResponseModel getLastPaginatedContainerItemsResponseModel) {
                        return null;
                    }

                    @Override
                    public Object accept(NetworkNotAvailableResponseModel networkNotAvailableResponseModel) {
                        return null;
                    }

                    @Override
                    public Object accept(ServerErrorResponseModel serverErrorResponseModel) {
                        return null;
                    }

                    @Override
                    public Object accept(GetNonLastPaginatedContainerItemsValidResponseModel getNonLastPaginatedContainerItemsValidResponseModel) {
                        // Shown before the request starts. It is hidden again by showContent when
                        // the page arrives, or by showErrorMessage on failure.
                        paginationProgress.setVisibility(View.VISIBLE);
                        resourcePresenter = new FavoritesItemClickResolver(activity);

                        itemDataProvider = new BookmarkItemClickResolver(activity, new ItemDataResourceProviderImpl(activity.getResources()));

                        // A new presenter is built for each page request. It is given the current
                        // showAllModel and the valid next-page response, so the results come back
                        // through the bindToView methods.
                        new ShowAllContainerPresenter(ShowAllFragment2.this, constants, ShowAllFragment2.this, eventBus, resourcePresenter,
                                itemDataProvider, showAllModel, umsSettings).initialNextPaginatedCallToGetAllCuratedListScreen(getNonLastPaginatedContainerItemsValidResponseModel, resourceType);
                        return null;
                    }

                });
                return null;
            }

            @Override
            public Object visit(ShowAllNetworksResponseModel showAllNetworksResponseModel) {
                showAllNetworksResponseModel.getNextResponseModel().accept(new Visitor() {
                    @Override
                    public Object onEmpty() {
                        return null;
                    }

                    @Override
                    public Object accept(NetworkNotAvailableResponseModel networkNotAvailableResponseModel) {
                        return null;
                    }

                    @Override
                    public Object accept(ServerErrorResponseModel serverErrorResponseModel) {
                        return null;
                    }

                    @Override
                    public Object onLast(GetLastPaginatedNetworkResponseModel getLastPaginatedNetworkResponseModel) {
                        return null;
                    }

                    @Override
                    public Object onNonLast(GetNonLastPaginatedNetworkValidResponseModel getNonLastPaginatedNetworkValidResponseModel) {
                        paginationProgress.setVisibility(View.VISIBLE);
                        resourcePresenter = new FavoritesItemClickResolver(activity);

                        itemDataProvider = new BookmarkItemClickResolver(activity, new ItemDataResourceProviderImpl(activity.getResources()));

                        // The network listing always pages with NO_FILTER, not with the
                        // resourceType taken from the arguments.
                        new ShowAllContainerPresenter(ShowAllFragment2.this, constants, ShowAllFragment2.this, eventBus, resourcePresenter,
                                itemDataProvider, showAllModel, umsSettings).initialNextPaginatedCallToGetAllNetworkListScreen(getNonLastPaginatedNetworkValidResponseModel, ContainerResourceType.NO_FILTER);
                        return null;
                    }

                });
                return null;
            }

            @Override
            public Object visit(ShowAllSearchResponseModel showAllSearchResponseModel) {
                // For SCHEDULES the search response is never paged, so only the first page loaded
                // by loadInitialPage is shown.
                if(resourceType != ContainerResourceType.SCHEDULES) {
                    showAllSearchResponseModel.getNextResponseModel().accept(new SearchResponseVisitor() {
                        @Override
                        public Object onNonLastPage(SearchNonLastPaginatedResponseModel searchNonLastPaginatedResponseModel) {
                            paginationProgress.setVisibility(View.VISIBLE);
                            resourcePresenter = new FavoritesItemClickResolver(activity);

                            itemDataProvider = new BookmarkItemClickResolver(activity, new ItemDataResourceProviderImpl(activity.getResources()));

                            new ShowAllContainerPresenter(ShowAllFragment2.this, constants, ShowAllFragment2.this, eventBus, resourcePresenter,
                                    itemDataProvider, showAllModel, umsSettings).initialNextPaginatedCallToGetAllSearchListScreen(searchNonLastPaginatedResponseModel, resourceType);
                            return null;
                        }

                        @Override
                        public Object onLastPage(SearchLastPaginatedResponseModel searchLastPaginatedResponseModel) {
                            return null;
                        }

                        @Override
                        public Object onEmpty(SearchEmptyResponseModel searchEmptyResponseModel) {
                            return null;
                        }

                        @Override
                        public Object accept(NetworkNotAvailableResponseModel networkNotAvailableResponseModel) {
                            return null;
                        }

                        @Override
                        public Object accept(ServerErrorResponseModel serverErrorResponseModel) {
                            return null;
                        }

                        @Override
                        public Object onError(SearchErrorResponseModel searchErrorResponseModel) {
                            return null;
                        }

                    });
                }
                return null;
            }

            @Override
            public Object visit(ShowAllContinueWatchingResponseModel showAllContinueWatchingResponseModel) {
                return null;
            }

            @Override
            public Object visit(ShowAllWatchListResponseModel showAllWatchListResponseModel) {
                return null;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.container_list_layout, container, false);

        recyclerView = view.findViewById(R.id.sectionItem_recyclerView);

        innerTitleView = view.findViewById(R.id.containerShowAll_innerTitle);

        FontFace mediumFontFace = FontFace.getFontFaceFromStyleName("Medium");
        FontFace iconFontFace = FontFace.getFontFaceFromStyleName("Iconstyle");

        loadingProgress = view.findViewById(R.id.containerListLayout_loadingProgress);
        paginationProgress = view.findViewById(R.id.containerListLayout_paginationProgress);

        errorScreen = view.findViewById(R.id.error_screen);
        // Both the message and the retry view are looked up inside errorScreen, not in the whole
        // layout.
        errorMessageView = errorScreen.findViewById(R.id.errorScreen_messageTextView);
        TextView retryTextView = errorScreen.findViewById(R.id.errorScreen_retryTextView);

        // If the "Medium" style cannot be resolved, the title, message and retry views keep the
        // typeface set by the layout.
        if (mediumFontFace != null) {
            if (innerTitleView != null) {
                innerTitleView.setTypeface(mediumFontFace.getTypeFace());
            }

            if (errorMessageView != null) {
                errorMessageView.setTypeface(mediumFontFace.getTypeFace());
            }

            retryTextView.setTypeface(mediumFontFace.getTypeFace());
        }

        // Retry runs the same first-page request as the first load, using whatever model is stored
        // in showAllModel at that moment.
        retryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowAllFragment2.this.loadInitialPage();
            }
        });

        TextView warningIconTextView = errorScreen.findViewById(R.id.errorScreen_warningIconTextView);
        if (iconFontFace != null && warningIconTextView != null) {
            warningIconTextView.setTypeface(FontFace.getFontFaceFromStyleName("Iconstyle").getTypeFace());
        }

        // The adapter and the span-size lookup built in onViewCreated both use this same list, so
        // it must exist before onViewCreated runs.
        ShowAllFragment2.this.items = new ArrayList<>();
        ShowAllFragment2.this.activity = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // Without arguments nothing is set up or loaded. The loading spinner stays hidden and no
        // adapter or layout manager is attached.
        if (arguments != null) {
            loadingProgress.setVisibility(View.VISIBLE);
            resourceType = ContainerResourceType.valueOf(arguments.getString("CONTAINER_TYPE"));
            showAllModel = (ShowAllResponseModel) arguments.getSerializable("RESPONSE");
            HashMap<ItemData.ImageDataType, Integer> imageDimensions = getImageDimensions();

            adapter = new ItemListAdapter(getActivity(), this, imageViewLoader, items, imageDimensions, resourceType);

            // Both stay 0 for any type the switch does not list. Card types set cardWidth and work
            // out their columns below; SCHEDULES sets a fixed column count instead.
            int numberOfColumns = 0;
            int cardWidth = 0;
            switch (resourceType) {
                case CONTAINER:
                case NETWORKS:
                    // With IMAGE_RATIO_4_3_WIDTH at 200, the card width is 200 + 40 = 240 px. A
                    // 1080 px wide screen then fits 1080 / 240 = 4 columns on a handset.
                    cardWidth = calculateCardWidth(imageDimensions.get(ItemData.ImageDataType.IMAGE_RATIO_4_3_WIDTH));
                    break;
                case MOVIE:
                    cardWidth = calculateCardWidth(imageDimensions.get(ItemData.ImageDataType.IMAGE_RATIO_2_3_WIDTH));
                    break;
                case SHOWS:
                case SERIES:
                case EPISODE:
                    cardWidth = calculateCardWidth(imageDimensions.get(ItemData.ImageDataType.IMAGE_RATIO_16_9_WIDTH));
                    break;
                case SCHEDULES:
                    // cardWidth stays 0 here, so the screen-width step below is skipped and the
                    // resource value is used as it is.
                    numberOfColumns = getResources().getInteger(R.integer.containerFragment_numOfLiveProgramsInRow);
                    break;
                case CONTINUE_WATCHING:
                    cardWidth = calculateCardWidth(imageDimensions.get(ItemData.ImageDataType.IMAGE_RATIO_2_3_WIDTH));
                    break;
                case CHANNELS:
                    cardWidth = calculateCardWidth(imageDimensions.get(ItemData.ImageDataType.IMAGE_RATIO_4_3_WIDTH_CHANNELS));
                    break;
                case WATCHLIST:
                    cardWidth = calculateCardWidth(imageDimensions.get(ItemData.ImageDataType.IMAGE_RATIO_2_3_WIDTH));
                    break;
            }
            // Card based types fit as many columns as the screen width allows
            if (cardWidth != 0) {
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int screenWidth = size.x;
                // Integer division rounds down, and the max keeps at least one column when a card
                // is wider than the screen. For example, a 1200 px card on a 1080 px screen gives
                // 0, which becomes 1.
                numberOfColumns = Math.max(1, screenWidth / cardWidth);
                // Non-handset devices get one column fewer than would fit, but never fewer than one.
                // For example, 1920 / 340 = 5, minus 1 gives 4.
                if (!DeviceOrientation.isHandset()) {
                    numberOfColumns = Math.max(1, numberOfColumns - 1);
                }
            }

            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), numberOfColumns);

            if (resourceType.equals(ContainerResourceType.CONTINUE_WATCHING) || resourceType.equals(ContainerResourceType.WATCHLIST)) {
                // 2:3 items take one span, all others take two
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The position indexes the shared items list, so that list must hold the
                        // same entries the adapter is showing.
                        switch (ShowAllFragment2.this.items.get(position).getItemType()) {
                            case IMAGE_RATIO_2_3:
                                return 1;

                            default:
                                return 2;
                        }
                    }
                });
            }

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // Runs last so that the adapter and layout manager are in place before the presenter
            // delivers items.
            loadInitialPage();
        }
    }

    @Override
    public void bindToViewShows(ShowAllResponseModel showAllResponseModel, ArrayList<ItemData> result) {
        this.showAllModel = showAllResponseModel;
        showContent(showAllResponseModel);
        showItems(showAllResponseModel, result);
    }

    @Override
    public void bindToViewMovie(ShowAllResponseModel showAllResponseModel, ArrayList<ItemData> result) {
        this.showAllModel = showAllResponseModel;
        showContent(showAllResponseModel);
        showItems(showAllResponseModel, result);
    }

    @Override
    public void bindToViewContainer(ShowAllResponseModel showAllResponseModel, ArrayList<ItemData> result) {
        this.showAllModel = showAllResponseModel;
        showContent(showAllResponseModel);
        showItems(showAllResponseModel, result);
    }

    @Override
    public void bindToViewContinueWatching(ShowAllResponseModel showAllContinueWatchingResponseModel, ArrayList<ItemData> result) {
        this.showAllModel = showAllContinueWatchingResponseModel;
        showContent(showAllContinueWatchingResponseModel);
        showItems(showAllContinueWatchingResponseModel, result);
    }

    @Override
    public void bindToViewWatchlist(ShowAllResponseModel showAllResponseModel, ArrayList<ItemData> result) {
        this.showAllModel = showAllResponseModel;
        showContent(showAllResponseModel);
        showItems(showAllResponseModel, result);
    }

    /**
     * Sets the inner title for the variants that carry one, then switches the screen from the
     * loading or error state to the list.
     */
    private <T> void showContent(ShowAllResponseModel<T> showAllResponseModel) {
        // Each visitor branch returns a Boolean, which is unboxed here. The continue watching and
        // watchlist branches return false and leave the title text unchanged.
        boolean shouldShowTitle = (boolean) showAllResponseModel.accept(new ShowAllResponseModelVisitor() {
            @Override
            public Object visit(ShowAllCuratedResponseModel showAllCuratedResponseModel) {
                innerTitleView.setText(showAllCuratedResponseModel.getTitle());
                return showAllCuratedResponseModel.shouldShowInnerTitle();
            }

            @Override
            public Object visit(ShowAllSearchResponseModel showAllSearchResponseModel) {
                innerTitleView.setText(showAllSearchResponseModel.getTitle());
                return showAllSearchResponseModel.shouldShowInnerTitle();
            }

            @Override
            public Object visit(ShowAllContinueWatchingResponseModel showAllContinueWatchingResponseModel) {
                return false;
            }

            @Override
            public Object visit(ShowAllNetworksResponseModel showAllNetworksResponseModel) {
                innerTitleView.setText(showAllNetworksResponseModel.getTitle());
                return showAllNetworksResponseModel.shouldShowInnerTitle();
            }

            @Override
            public Object visit(ShowAllWatchListResponseModel showAllWatchListResponseModel) {
                return false;
            }
        });

        // Every view that could be visible from loading, paging or an earlier error is reset here,
        // so one successful page clears all of them.
        errorScreen.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        paginationProgress.setVisibility(View.GONE);
        // The title is only ever made visible. A later response whose shouldShowInnerTitle is
        // false does not hide a title that is already showing.
        if (shouldShowTitle) {
            innerTitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so the result is the image
     * width truncated to an int plus a fixed 40 px. For example, 212.7 becomes 212 + 40 = 252.
     */
    private int calculateCardWidth(float imageWidth) {
        int imageWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, imageWidth,
                getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 40,
                getResources().getDisplayMetrics());
        return imageWidthPx + margin;
    }

    /**
     * Called from onViewCreated and from the retry button. Each call builds new click resolvers
     * and a new presenter, so nothing is reused from an earlier attempt.
     */
    private void loadInitialPage() {
        FragmentActivity activity = getActivity();

        FavoritesItemClickResolver favoritesItemClickResolver = new FavoritesItemClickResolver(activity);
        BookmarkItemClickResolver bookmarkItemClickResolver = new BookmarkItemClickResolver(activity, new ItemDataResourceProviderImpl(activity.getResources()));

        final ShowAllContainerPresenter presenter = new ShowAllContainerPresenter(
                this,
                constants,
                this,
                eventBus,
                favoritesItemClickResolver,
                bookmarkItemClickResolver,
                showAllModel,
                umsSettings
        );

        // Chooses the first-page request that matches the runtime variant of showAllModel. All
        // five variants start a request, unlike execute, which pages only three of them.
        showAllModel.accept(new ShowAllResponseModelVisitor() {
            @Override
            public Object visit(ShowAllCuratedResponseModel showAllCuratedResponseModel) {
                presenter.initialFirstCallToGetAllCuratedListScreen(showAllCuratedResponseModel, resourceType);
                return null;
            }

            @Override
            public Object visit(ShowAllSearchResponseModel showAllSearchResponseModel) {
                presenter.initialFirstCallToGetAllSearchListScreen(showAllSearchResponseModel, resourceType);
                return null;
            }

            @Override
            public Object visit(ShowAllContinueWatchingResponseModel showAllContinueWatchingResponseModel) {
                presenter.initialFirstCallToGetAllContinueWatchingListScreen(showAllContinueWatchingResponseModel, resourceType);
                return null;
            }

            @Override
            public Object visit(ShowAllNetworksResponseModel showAllNetworksResponseModel) {
                presenter.initialFirstCallToGetAllNetworkListScreen(showAllNetworksResponseModel, resourceType);
                return null;
            }

            @Override
            public Object visit(ShowAllWatchListResponseModel showAllWatchListResponseModel) {
                presenter.initialFirstCallToGetAllWatchListScreen(showAllWatchListResponseModel, resourceType);
                return null;
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // No state is saved
    }

    @Override
    public void onServerError(){
        showErrorMessage(R.string.categoryScreen_errorMessageWithLink);
    }

    @Override
    public void onNetworkNotAvailable(){
        showErrorMessage(R.string.networkNotAvailable_errorMessageWithLink);
    }

    private void showErrorMessage(int resourceId) {
        // The string resource holds HTML markup. It is parsed into styled text here, and not shown
        // as raw text.
        String htmlErrorMessage = getString(resourceId);
        errorMessageView.setText(Html.fromHtml(htmlErrorMessage));
        // Without LinkMovementMethod, links in the parsed message would be drawn but would not
        // respond to taps.
        errorMessageView.setMovementMethod(LinkMovementMethod.getInstance());

        // Hides both progress bars and the list, so a failure during pagination also replaces the
        // items already shown with the error screen.
        loadingProgress.setVisibility(View.GONE);
        errorScreen.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        paginationProgress.setVisibility(View.GONE);
    }
}
