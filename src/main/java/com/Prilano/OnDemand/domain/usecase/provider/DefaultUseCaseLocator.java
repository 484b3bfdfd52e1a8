/*
 * Fills the locator's table, pairing each use-case type that callers pass to locate with the
 * UseCaseProvider that constructs it. register takes a Class<USECASE> and a
 * UseCaseProvider<USECASE>, so the compiler checks every pairing: each provider must build the key
 * type or a subtype of it. Nothing is built at registration. A provider's create runs later, once
 * per locate call, and receives AppDependencies and this locator so it can pull in other
 * registered use cases. Lookup uses the exact Class object, so callers must ask for the key
 * written here, not for the provider or for an implementing class.
 */
package com.Prilano.OnDemand.domain.usecase.provider;

import com.Prilano.OnDemand.domain.usecase.bookmarks.BookmarkUseCaseFactory;
import com.Prilano.OnDemand.domain.usecase.bookmarks.BookmarksUseCaseFactory;
import com.Prilano.OnDemand.domain.usecase.bookmarks.GetAllBookmarksUseCase;
import com.Prilano.OnDemand.domain.usecase.bookmarks.SetBookmarkUseCase;
import com.Prilano.OnDemand.domain.usecase.castdetails.CastMemberDetailsFactory;
import com.Prilano.OnDemand.domain.usecase.castdetails.GetCastMemberDetailsUseCase;
import com.Prilano.OnDemand.domain.usecase.channel.ChannelUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelDetailsUseCase;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelDetailsUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelToPlayUseCase;
import com.Prilano.OnDemand.domain.usecase.channel.GetLiveChannelToPlayUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.channel.GetSequentialLiveChannelsUseCase;
import com.Prilano.OnDemand.domain.usecase.channel.LiveChannelsUseCaseMarker;
import com.Prilano.OnDemand.domain.usecase.channel.GetPaginatedLiveChannelsUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatUseCase;
import com.Prilano.OnDemand.domain.usecase.channel.blackout.SendLiveChannelBlackoutHeartbeatUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.channeldetails.ChannelDetailsUseCase;
import com.Prilano.OnDemand.domain.usecase.channeldetails.GetChannelDetailsProvider;
import com.Prilano.OnDemand.domain.usecase.container.ContainerContentUseCase;
import com.Prilano.OnDemand.domain.usecase.container.ContainerContentUseCaseFactory;
import com.Prilano.OnDemand.domain.usecase.container.ContainerItemsUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.container.GetContainerItemsUseCase;
import com.Prilano.OnDemand.domain.usecase.entitlement.EntitlementChannelsGateway;
import com.Prilano.OnDemand.domain.usecase.entitlement.EntitlementUseCaseFactory;
import com.Prilano.OnDemand.domain.usecase.entitlementrefresh.EntitlementRefreshExecutor;
import com.Prilano.OnDemand.domain.usecase.entitlementrefresh.EntitlementRefreshUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesProvider;
import com.Prilano.OnDemand.domain.usecase.favorites.GetAllFavoritesUseCase;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoritesUseCaseFactory;
import com.Prilano.OnDemand.domain.usecase.favorites.GetFavoriteUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesUseCase;
import com.Prilano.OnDemand.domain.usecase.favorites.SetFavoritesUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.guide.GetChannelListForGuideUseCase;
import com.Prilano.OnDemand.domain.usecase.guide.GetChannelListForGuideUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.guide.GetGuideDataUseCase;
import com.Prilano.OnDemand.domain.usecase.guide.GetGuideDataUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.history.GetAllHistoryProvider;
import com.Prilano.OnDemand.domain.usecase.history.GetAllHistoryUseCase;
import com.Prilano.OnDemand.domain.usecase.history.SaveToHistoryProvider;
import com.Prilano.OnDemand.domain.usecase.history.SaveToHistoryUseCase;
import com.Prilano.OnDemand.domain.usecase.location.ZipCodeResolverFactory;
import com.Prilano.OnDemand.domain.usecase.location.ZipCodeSource;
import com.Prilano.OnDemand.domain.usecase.login.LoginProviderFactory;
import com.Prilano.OnDemand.domain.usecase.login.LoginUseCase;
import com.Prilano.OnDemand.domain.usecase.logout.LogOutProvider;
import com.Prilano.OnDemand.domain.usecase.logout.LogOutUseCase;
import com.Prilano.OnDemand.domain.usecase.movie.GetAllVODMoviesProvider;
import com.Prilano.OnDemand.domain.usecase.movie.GetAllVODMoviesUseCase;
import com.Prilano.OnDemand.domain.usecase.movie.GetVODMovieDetailsUseCase;
import com.Prilano.OnDemand.domain.usecase.movie.VodMovieDetailsUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.navigation.home.HomeContentFactory;
import com.Prilano.OnDemand.domain.usecase.navigation.home.HomeContentProvider;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.GetMyChannelsHandler;
import com.Prilano.OnDemand.domain.usecase.navigation.home.mychannels.MyChannelsInteractorFactory;
import com.Prilano.OnDemand.domain.usecase.navigation.movies.MoviesContentUseCase;
import com.Prilano.OnDemand.domain.usecase.navigation.movies.MoviesContentUseCaseFactory;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworksContentUseCase;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.NetworksContentUseCaseFactory;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.details.NetworksDetailsContentUseCase;
import com.Prilano.OnDemand.domain.usecase.navigation.networks.details.NetworksDetailsContentUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.navigation.root.RootContentUseCase;
import com.Prilano.OnDemand.domain.usecase.navigation.root.RootContentUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.navigation.shows.ShowsContentUseCase;
import com.Prilano.OnDemand.domain.usecase.navigation.shows.ShowsContentUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.networks.Fetcher;
import com.Prilano.OnDemand.domain.usecase.networks.NetworksUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.nextepisode.GetNextEpisodeFactory;
import com.Prilano.OnDemand.domain.usecase.nextepisode.GetNextEpisodeUseCase;
import com.Prilano.OnDemand.domain.usecase.playback.EntitlementValidationUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataUseCase;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackInitializationUseCase;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackMarker;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackMetaDataUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackUrlUseCase;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackUrlUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackUseCaseFactory;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.StreamingMethodDataFetcher;
import com.Prilano.OnDemand.domain.usecase.playback.streamingmethod.StreamingMethodDataUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsUseCase;
import com.Prilano.OnDemand.domain.usecase.program.GetLiveProgramDetailsUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportersUseCase;
import com.Prilano.OnDemand.domain.usecase.reporting.ReportingRequestHandler;
import com.Prilano.OnDemand.domain.usecase.component.ComponentFactory;
import com.Prilano.OnDemand.domain.usecase.component.DependencyGroup;
import com.Prilano.OnDemand.domain.usecase.search.AddRecentSearchProvider;
import com.Prilano.OnDemand.domain.usecase.search.AddRecentSearchUseCase;
import com.Prilano.OnDemand.domain.usecase.search.ClearRecentSearchesProvider;
import com.Prilano.OnDemand.domain.usecase.search.ClearRecentSearchesUseCase;
import com.Prilano.OnDemand.domain.usecase.search.GetRecentSearchesProvider;
import com.Prilano.OnDemand.domain.usecase.search.GetRecentSearchesUseCase;
import com.Prilano.OnDemand.domain.usecase.search.SearchRepository;
import com.Prilano.OnDemand.domain.usecase.search.SearchUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship.CheckSponsorshipExecutor;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship.CheckSponsorshipProvider;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration.SponsoredDataConfigurationInteractor;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.configuration.SponsoredDataConfigurationUseCase;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.setsponsorship.SetSponsorshipUseCase;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.setsponsorship.SetSponsorshipUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.notification.CheckSponsorshipUseCase;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.notification.CheckSponsorshipUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.startup.StartupUseCase;
import com.Prilano.OnDemand.domain.usecase.startup.StartupUseCaseProvider;
import com.Prilano.OnDemand.domain.usecase.tvseries.EpisodesBySeasonsResponseProvider;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsFactory;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesBySeriesIdUseCase;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesBySeriesIdUseCaseFactory;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesUseCase;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesEpisodesUseCaseFactory;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesUseCase;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetAllVODTVSeriesUseCaseFactory;
import com.Prilano.OnDemand.domain.usecase.tvseries.GetVODTVSeriesDetailsUseCase;
import com.Prilano.OnDemand.domain.usecase.tvseries.factory.TVSeriesUseCaseFactory;
import com.Prilano.OnDemand.domain.usecase.versioncheck.VersionCheckProvider;
import com.Prilano.OnDemand.domain.usecase.versioncheck.VersionCheckUseCase;
import com.Prilano.OnDemand.domain.usecase.whereami.WhereAMIProvider;
import com.Prilano.OnDemand.domain.usecase.whereami.WhereAMIUseCase;

/**
 * The class is final and has no fields of its own. registerUseCases, which the base constructor
 * calls, therefore reads nothing left uninitialized.
 */
public final class DefaultUseCaseLocator extends BaseUseCaseLocator {

    /**
     * Registration finishes inside super. The locator is fully populated by the time this
     * constructor returns.
     */
    public DefaultUseCaseLocator(AppDependencies appDependencies) {
        super(appDependencies);
    }

    /**
     * Each key below appears once, so HashMap.put never replaces an earlier provider and the order
     * of these calls has no effect on lookups. A repeated key would silently keep only the later
     * provider.
     */
    @Override
    protected final void registerUseCases() {
        // The key is a marker type. locate(LiveChannelsUseCaseMarker.class) returns whatever
        // GetPaginatedLiveChannelsUseCaseProvider creates, cast to the marker type.
        register(LiveChannelsUseCaseMarker.class, new GetPaginatedLiveChannelsUseCaseProvider());

        // The VOD catalogue keys start here. Each list or detail type has its own provider, so
        // asking for movies never builds the series use cases.
        register(GetAllVODMoviesUseCase.class, new GetAllVODMoviesProvider());
        register(GetAllVODTVSeriesUseCase.class, new GetAllVODTVSeriesUseCaseFactory());
        // Series details come from TVSeriesUseCaseFactory, a provider whose name does not echo its
        // key. Search this file by key when tracing where a use case is built.
        register(GetVODTVSeriesDetailsUseCase.class, new TVSeriesUseCaseFactory());
        register(GetVODMovieDetailsUseCase.class, new VodMovieDetailsUseCaseProvider());
        // Playback initialization is built by PlaybackUseCaseFactory. The metadata, URL and
        // entitlement keys further down each use separate providers.
        register(PlaybackInitializationUseCase.class, new PlaybackUseCaseFactory());
        register(GetAllVODTVSeriesEpisodesUseCase.class, new GetAllVODTVSeriesEpisodesUseCaseFactory());
        register(GetLiveChannelDetailsUseCase.class, new GetLiveChannelDetailsUseCaseProvider());

        // Search is located by SearchRepository rather than by a use-case type. The three
        // recent-search keys that follow each have their own provider.
        register(SearchRepository.class, new SearchUseCaseProvider());
        register(GetRecentSearchesUseCase.class, new GetRecentSearchesProvider());
        register(AddRecentSearchUseCase.class, new AddRecentSearchProvider());
        register(ClearRecentSearchesUseCase.class, new ClearRecentSearchesProvider());


        // Playback metadata and live-channel selection are independent keys. A caller that needs
        // both makes two locate calls and gets two freshly created results.
        register(GetPlaybackMetaDataUseCase.class, new PlaybackMetaDataUseCaseProvider());
        register(GetLiveChannelToPlayUseCase.class, new GetLiveChannelToPlayUseCaseProvider());
        // Sequential live channels are served by ChannelUseCaseProvider. That is a different
        // provider from the paginated one registered first under LiveChannelsUseCaseMarker.
        register(GetSequentialLiveChannelsUseCase.class, new ChannelUseCaseProvider());


        // The key itself is a factory type. Callers write locate(GetFavoritesUseCaseFactory.class)
        // and receive what GetFavoriteUseCaseProvider creates.
        register(GetFavoritesUseCaseFactory.class, new GetFavoriteUseCaseProvider());
        register(GetAllFavoritesUseCase.class, new GetAllFavoritesProvider());
        // Interactive login is registered here. Silent login below is a separate key with its own
        // provider.
        register(LoginUseCase.class, new LoginProviderFactory());

        register(WhereAMIUseCase.class, new WhereAMIProvider());
        // Written with fully qualified names because these types are not imported. It registers
        // exactly like the other lines.
        register(com.Prilano.OnDemand.domain.usecase.login.silentLogin.SilentLoginUseCase.class, new com.Prilano.OnDemand.domain.usecase.login.silentLogin.SilentLoginProviderFactory());
        // The key is a gateway-named type. locate(EntitlementChannelsGateway.class) returns the
        // object EntitlementUseCaseFactory builds.
        register(EntitlementChannelsGateway.class, new EntitlementUseCaseFactory());
        // The refresh key is EntitlementRefreshExecutor, which is distinct from the entitlement
        // gateway key above.
        register(EntitlementRefreshExecutor.class, new EntitlementRefreshUseCaseProvider());

        // Setting favorites is a separate key from reading them. The favorites reads are
        // registered earlier, under GetFavoritesUseCaseFactory and GetAllFavoritesUseCase.
        register(SetFavoritesUseCase.class, new SetFavoritesUseCaseProvider());
        // Container content and container items are two keys, each with its own provider.
        register(ContainerContentUseCase.class, new ContainerContentUseCaseFactory());
        register(GetContainerItemsUseCase.class, new ContainerItemsUseCaseProvider());
        // The networks section and the network details screen are separate keys. Each has its own
        // provider.
        register(NetworksContentUseCase.class, new NetworksContentUseCaseFactory());
        register(NetworksDetailsContentUseCase.class, new NetworksDetailsContentUseCaseProvider());

        // The key is the networks-package Fetcher imported above. A class with the same simple
        // name in another package would be a different, unregistered key.
        register(Fetcher.class, new NetworksUseCaseProvider());
        // The key is a handler type and the provider is MyChannelsInteractorFactory.
        register(GetMyChannelsHandler.class, new MyChannelsInteractorFactory());

        // History and bookmarks each get one key for writing and one for reading all entries, with
        // a distinct provider for each.
        register(SaveToHistoryUseCase.class, new SaveToHistoryProvider());
        register(SetBookmarkUseCase.class, new BookmarkUseCaseFactory());
        register(GetAllHistoryUseCase.class, new GetAllHistoryProvider());
        register(GetAllBookmarksUseCase.class, new BookmarksUseCaseFactory());

        // ReportersUseCase is the provider here, despite its name. register only accepts it as a
        // UseCaseProvider<ReportingRequestHandler>.
        register(ReportingRequestHandler.class, new ReportersUseCase());
        register(LogOutUseCase.class, new LogOutProvider());
        // Guide data is built by its own provider. The guide channel list is registered separately
        // near the end.
        register(GetGuideDataUseCase.class, new GetGuideDataUseCaseProvider());
        register(GetLiveProgramDetailsUseCase.class, new GetLiveProgramDetailsUseCaseProvider());

        // Zip-code resolution is located by ZipCodeSource and built by ZipCodeResolverFactory.
        register(ZipCodeSource.class, new ZipCodeResolverFactory());

        register(ChannelDetailsUseCase.class, new GetChannelDetailsProvider());
        // Episode listings by series id are a distinct key from the all-episodes key registered
        // earlier.
        register(GetAllVODTVSeriesEpisodesBySeriesIdUseCase.class, new GetAllVODTVSeriesEpisodesBySeriesIdUseCaseFactory());
        // EpisodesBySeasonsResponseProvider is the key here, not a provider.
        // GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsFactory builds it.
        register(EpisodesBySeasonsResponseProvider.class, new GetAllVODTVSeriesEpisodesBySeriesIdAndSeasonsFactory());
        // The blackout heartbeat use case is registered here. The blackout messages it may use
        // come from AppDependencies, not from this locator.
        register(SendLiveChannelBlackoutHeartbeatUseCase.class, new SendLiveChannelBlackoutHeartbeatUseCaseProvider());

        // StartupUseCase is registered like every other key. Nothing here orders startup ahead of
        // other lookups.
        register(StartupUseCase.class, new StartupUseCaseProvider());
        // SponsoredDataConfigurationUseCase is the provider, despite its name. The key is
        // SponsoredDataConfigurationInteractor.
        register(SponsoredDataConfigurationInteractor.class, new SponsoredDataConfigurationUseCase());
        register(StreamingMethodDataFetcher.class, new StreamingMethodDataUseCaseProvider());

        // HomeContentProvider is the key, despite its name, and HomeContentFactory builds it. The
        // root, shows and movies content keys follow with their own providers.
        register(HomeContentProvider.class, new HomeContentFactory());
        register(RootContentUseCase.class, new RootContentUseCaseProvider());
        register(ShowsContentUseCase.class, new ShowsContentUseCaseProvider());
        register(MoviesContentUseCase.class, new MoviesContentUseCaseFactory());
        // Setting sponsorship and the two sponsorship checks below are three separate keys.
        register(SetSponsorshipUseCase.class, new SetSponsorshipUseCaseProvider());
        // CheckSponsorshipExecutor and CheckSponsorshipUseCase on the next line come from
        // different packages. They are distinct keys with distinct providers, so callers must pick
        // the right one.
        register(CheckSponsorshipExecutor.class, new CheckSponsorshipProvider());
        register(CheckSponsorshipUseCase.class, new CheckSponsorshipUseCaseProvider());
        // The next-episode lookup and the playback URL on the next line are independent
        // registrations.
        register(GetNextEpisodeUseCase.class, new GetNextEpisodeFactory());
        register(PlaybackUrlUseCase.class, new PlaybackUrlUseCaseProvider());
        register(GetCastMemberDetailsUseCase.class, new CastMemberDetailsFactory());
        // The key is a marker type. locate(PlaybackMarker.class) returns what
        // EntitlementValidationUseCaseProvider creates.
        register(PlaybackMarker.class, new EntitlementValidationUseCaseProvider());
        // DependencyGroup is resolved through ComponentFactory, following the same per-call create
        // path as the use cases.
        register(DependencyGroup.class, new ComponentFactory());
        register(GetChannelListForGuideUseCase.class, new GetChannelListForGuideUseCaseProvider());
        // Version checking is the last registration. Adding a new use case means adding one more
        // register line to this method.
        register(VersionCheckUseCase.class, new VersionCheckProvider());


    }
}
