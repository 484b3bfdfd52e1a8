/*
 * Base fragment for "show all" screens that turns a typed response into display items and appends
 * them to a shared list shown through an adapter. Shared services (image loader, logger, event
 * bus, main worker, settings) are fetched once from a static provider when the fragment is built.
 * showItems dispatches on the response type with a visitor, stamps the resolved container title on
 * each item, then posts the append and the adapter refresh to the main worker, or calls
 * onServerError when nothing came back. getImageDimensions gives subclasses pixel sizes per image
 * ratio, chosen by resourceType.
 */
package com.Prilano.OnDemand.mobile.controller.container.showall2;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllContinueWatchingResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllCuratedResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllNetworksResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllResponseModelVisitor;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllSearchResponseModel;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllWatchListResponseModel;
import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.common.view.adaptation.ItemData.ImageDataType;
import com.Prilano.OnDemand.common.view.binder.ContainerAllLIstViewBinder;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.container.ContainerResourceType;
import com.Prilano.OnDemand.mobile.controller.container.callback.ContainerAction;
import com.Prilano.OnDemand.mobile.view.adaptation.ItemListAdapter;
import com.Prilano.OnDemand.mobile.view.search.CuratedItemsLoader;
import com.Prilano.OnDemand.mobile.view.search.SearchResultMapper;
import com.Prilano.infras.events.EventBus;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;
import com.Prilano.infras.view.loader.ImageLoader;
import com.Prilano.infras.work.Dispatcher;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Instrumented
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ShowAllFragment extends Fragment implements ContainerAllLIstViewBinder, ContainerAction, TraceFieldInterface {

	// Logger taken from the static Loggers holder; the odd name is kept as declared.
	protected final Logger constants;
    protected final EventBus eventBus;
    private final Dispatcher mainWorker;
    
	// Last title set by a visitor branch; it persists across showItems calls, so a later response
	// that does not set it reuses the earlier value.
	protected String containerTitle;
    protected RecyclerView recyclerView;
    // Rows the adapter refreshes from; showItems only ever appends to it, so the subclass must
    // have assigned both this list and adapter before a result arrives.
    protected List<ItemData> items;
    protected ItemListAdapter adapter;
    protected ContainerResourceType resourceType;
    
    private final UmsSettings umsSettings;
    protected final ImageLoader imageViewLoader;

	// Every dependency is read from the static provider at construction time, so the provider must
	// be populated before Android instantiates or re-creates this fragment.
	public ShowAllFragment() {
        imageViewLoader = CommonDependenciesProviderSupplier.PROVIDER.getImageViewLoader();
        constants = Loggers.logger;
        eventBus = CommonDependenciesProviderSupplier.PROVIDER.getEventBus();
        mainWorker = CommonDependenciesProviderSupplier.PROVIDER.getWorkerProvider().getMainWorker();
        umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();
    }
	
    // Resolves the item list for the given response type, tags it with the container title and appends it.
    protected final <T> void showItems(final ShowAllResponseModel<T> result, final List<ItemData> items) {
		// Curated and search responses convert their nested next model through a loader or mapper
		// built with the current activity; watchlist, networks and continue-watching return the
		// caller's list unchanged and only record their title.
		final List<ItemData> itemDatas = result.accept(new ShowAllResponseModelVisitor<List<ItemData>>() {
			
			@Override
			public List<ItemData> visit(ShowAllCuratedResponseModel responseModel) {
				CuratedItemsLoader curatedItemsLoader = new CuratedItemsLoader(getActivity(), umsSettings);
				containerTitle = responseModel.getTitle();
				return curatedItemsLoader.convertContainerItems(responseModel.getNextResponseModel());
			}
			
			@Override
			public List<ItemData> visit(ShowAllWatchListResponseModel responseModel) {
				containerTitle = responseModel.getTitle();
				return items;
			}
			
			@Override
			public List<ItemData> visit(ShowAllSearchResponseModel responseModel) {
				// The search branch never assigns containerTitle, so search items get the title
				// left by a previous call, or none when no earlier call set it.
				SearchResultMapper searchResultMapper = new SearchResultMapper(getActivity(), eventBus);
				return searchResultMapper.mapResults(responseModel.getNextResponseModel());
			}
			
			@Override
			public List<ItemData> visit(ShowAllNetworksResponseModel responseModel) {
				containerTitle = responseModel.getTitle();
				return items;
			}
			
			@Override
			public List<ItemData> visit(ShowAllContinueWatchingResponseModel responseModel) {
				containerTitle = responseModel.getTitle();
				return items;
			}
		});
		// An empty result, e.g. a curated response whose loader yields zero items, skips the post
		// entirely and is reported through onServerError instead.
		if (itemDatas.size() > 0) {
			for (final ItemData itemData : itemDatas) {
				// The null check keeps any name the item already has when no title has been
				// recorded yet.
				if (containerTitle!=null) {
					itemData.setContainerName(containerTitle);
				}
			}
			// Appends to the field list, not to the items parameter, and does so on the main
			// worker together with the notify, so the adapter sees the new rows when it
			// refreshes.
			// The append and the change notification are posted to the main worker, because
			// adapter data and refreshes must be handled on the main thread.
			mainWorker.post(new Runnable() {

				@Override
				public void run() {
					// Qualified with ShowAllFragment.this because the method parameter named items
					// shadows the field.
					ShowAllFragment.this.items.addAll(itemDatas);
					adapter.notifyDataSetChanged();
				}
			});
			return;
		}
		onServerError();
	}
    
    // Builds a fresh map on each call, so callers may keep or change it without affecting later
    // calls.
    protected final HashMap<ImageDataType, Integer> getImageDimensions() {
		HashMap<ImageDataType, Integer> imageDimensionMap = new HashMap<ImageDataType, Integer>();
		// Comparing with the constant first means a null resourceType falls to the else branch.
		// SCHEDULES yields six keys, with the 4:3 size reusing the search show width and height;
		// every other type yields eight, adding the two channel-specific 4:3 keys.
		if (ContainerResourceType.SCHEDULES == resourceType) {
			imageDimensionMap.put(ImageDataType.IMAGE_RATIO_16_9_WIDTH, getResources().getDimensionPixelSize(R.dimen.search_show_imageWidth));
			imageDimensionMap.put(ImageDataType.IMAGE_RATIO_16_9_HEIGHT, getResources().getDimensionPixelSize(R.dimen.search_show_imageHeight));
			imageDimensionMap.put(ImageDataType.IMAGE_RATIO_2_3_WIDTH, getResources().getDimensionPixelSize(R.dimen.search_movie_imageWidth));
			imageDimensionMap.put(ImageDataType.IMAGE_RATIO_2_3_HEIGHT, getResources().getDimensionPixelSize(R.dimen.search_movie_imageHeight));
			imageDimensionMap.put(ImageDataType.IMAGE_RATIO_4_3_WIDTH, getResources().getDimensionPixelSize(R.dimen.search_show_imageWidth));
			imageDimensionMap.put(ImageDataType.IMAGE_RATIO_4_3_HEIGHT, getResources().getDimensionPixelSize(R.dimen.search_show_imageHeight));
		} else {
			imageDimensionMap.put(ImageDataType.IMAGE_RATIO_16_9_WIDTH, getResources().getDimensionPixelSize(R.dimen.tvSeriesContainerItem_width));
			imageDimensionMap.put(ImageDataType.IMAGE_RATIO_16_9_HEIGHT, getResources().getDimensionPixelSize(R.dimen.tvSeriesContainerItem_height));
			imageDimensionMap.put(ImageDataType.IMAGE_RATIO_2_3_WIDTH, getResources().getDimensionPixelSize(R.dimen.moviesContainerItem_width));
			imageDimensionMap.put(ImageDataType.IMAGE_RATIO_2_3_HEIGHT, getResources().getDimensionPixelSize(R.dimen.moviesContainerItem_height));
			imageDimensionMap.put(ImageDataType.IMAGE_RATIO_4_3_WIDTH, getResources().getDimensionPixelSize(R.dimen.explorableContainerItem_width));
			imageDimensionMap.put(ImageDataType.IMAGE_RATIO_4_3_HEIGHT, getResources().getDimensionPixelSize(R.dimen.explorableContainerItem_height));
			imageDimensionMap.put(ImageDataType.IMAGE_RATIO_4_3_WIDTH_CHANNELS, getResources().getDimensionPixelSize(R.dimen.channelContainerItem_width));
			imageDimensionMap.put(ImageDataType.IMAGE_RATIO_4_3_HEIGHT_CHANNELS, getResources().getDimensionPixelSize(R.dimen.channelContainerItem_height));
		}
		return imageDimensionMap;
	}
	
    @Override
	public void onStart() {
		super.onStart();
		// Reports the fragment's start to the New Relic state monitor so foreground tracking
		// follows this screen.
		ApplicationStateMonitor.getInstance().activityStarted();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Paired with the start call above so the monitor's started and stopped counts stay
		// balanced.
		ApplicationStateMonitor.getInstance().activityStopped();
	}

	// Filled by the New Relic instrumentation through _nr_setTrace; nothing else in this class
	// reads it.
	public Trace _nr_trace;

	@Override
	public void _nr_setTrace(Trace trace) {
		_nr_trace = trace;
	}

	// Left empty here, so binder calls do nothing unless a subclass overrides them; the same holds
	// for the four bind methods that follow.
	@Override
	public void bindToViewShows(ShowAllResponseModel showAllResponseModel, ArrayList<ItemData> arrayList) {
		
	}

	@Override
	public void bindToViewMovie(ShowAllResponseModel showAllResponseModel, ArrayList<ItemData> arrayList) {
		
	}

	@Override
	public void bindToViewContainer(ShowAllResponseModel showAllResponseModel, ArrayList<ItemData> arrayList) {
		
	}

	@Override
	public void bindToViewContinueWatching(ShowAllResponseModel showAllResponseModel, ArrayList<ItemData> arrayList) {
		
	}

	@Override
	public void bindToViewWatchlist(ShowAllResponseModel showAllResponseModel, ArrayList<ItemData> arrayList) {
		
	}
}
