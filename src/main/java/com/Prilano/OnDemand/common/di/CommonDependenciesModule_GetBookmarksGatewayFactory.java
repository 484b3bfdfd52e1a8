/*
 * Dagger factory that assembles the bookmarks gateway from seven collaborators: hidden settings,
 * UMS settings, the personalization Retrofit holder, the UMS gateway, the search gateway, an image
 * URL provider factory and the bookmarks cache. The constructor only stores the module and the
 * providers. All the work happens in get(), which pulls one value from each provider and passes
 * them in the order the module method declares. No result is kept, so every get() builds the
 * gateway again through the module.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.retrofit.PersonalizationRetrofitHolder;
import com.Prilano.OnDemand.common.usecase.bookmark.cache.QPBookmarksCache;
import com.Prilano.OnDemand.common.usecase.login.dependency.QPUMSGateway;
import com.Prilano.OnDemand.domain.service.ImageURLProviderFactory;
import com.Prilano.OnDemand.domain.settings.HiddenSettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.bookmarks.gateway.BookmarksGateway;
import com.Prilano.OnDemand.domain.usecase.search.SearchGateway;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetBookmarksGatewayFactory
    implements Factory<BookmarksGateway> {
  private final CommonDependenciesModule module;

  private final Provider<HiddenSettings> hiddenSettingsProvider;

  private final Provider<UmsSettings> umsSettingsProvider;

  private final Provider<PersonalizationRetrofitHolder> personalizationRetrofitHolderProvider;

  private final Provider<QPUMSGateway> qpUMSGatewayProvider;

  private final Provider<SearchGateway> searchGatewayProvider;

  /**
   * Holds a provider of ImageURLProviderFactory; the module receives it as the sixth argument.
   */
  private final Provider<ImageURLProviderFactory> imageURLProviderGatewayProvider;

  /**
   * The same QPBookmarksCache type is consumed by the cache manager factory too. How this binding
   * is scoped decides whether both receive one shared cache.
   */
  private final Provider<QPBookmarksCache> bookmarksCacheProvider;

  public CommonDependenciesModule_GetBookmarksGatewayFactory(
      CommonDependenciesModule module,
      Provider<HiddenSettings> hiddenSettingsProvider,
      Provider<UmsSettings> umsSettingsProvider,
      Provider<PersonalizationRetrofitHolder> personalizationRetrofitHolderProvider,
      Provider<QPUMSGateway> qpUMSGatewayProvider,
      Provider<SearchGateway> searchGatewayProvider,
      Provider<ImageURLProviderFactory> imageURLProviderGatewayProvider,
      Provider<QPBookmarksCache> bookmarksCacheProvider) {
    // Each assert checks its argument only when assertions are enabled. With them off, a null is
    // stored and shows up as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert hiddenSettingsProvider != null;
    this.hiddenSettingsProvider = hiddenSettingsProvider;
    assert umsSettingsProvider != null;
    this.umsSettingsProvider = umsSettingsProvider;
    assert personalizationRetrofitHolderProvider != null;
    this.personalizationRetrofitHolderProvider = personalizationRetrofitHolderProvider;
    assert qpUMSGatewayProvider != null;
    this.qpUMSGatewayProvider = qpUMSGatewayProvider;
    assert searchGatewayProvider != null;
    this.searchGatewayProvider = searchGatewayProvider;
    assert imageURLProviderGatewayProvider != null;
    this.imageURLProviderGatewayProvider = imageURLProviderGatewayProvider;
    assert bookmarksCacheProvider != null;
    this.bookmarksCacheProvider = bookmarksCacheProvider;
  }

  @Override
  public BookmarksGateway get() {
    // All seven provider calls run left to right in this exact order before the module method
    // runs. If any provider throws, the later ones are skipped and the module is never called.
    return Preconditions.checkNotNull(
        module.getBookmarksGateway(
            hiddenSettingsProvider.get(),
            umsSettingsProvider.get(),
            personalizationRetrofitHolderProvider.get(),
            qpUMSGatewayProvider.get(),
            searchGatewayProvider.get(),
            imageURLProviderGatewayProvider.get(),
            bookmarksCacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor. Its parameter order matches the constructor's, and it
   * forwards the arguments unchanged.
   */
  public static Factory<BookmarksGateway> create(
      CommonDependenciesModule module,
      Provider<HiddenSettings> hiddenSettingsProvider,
      Provider<UmsSettings> umsSettingsProvider,
      Provider<PersonalizationRetrofitHolder> personalizationRetrofitHolderProvider,
      Provider<QPUMSGateway> qpUMSGatewayProvider,
      Provider<SearchGateway> searchGatewayProvider,
      Provider<ImageURLProviderFactory> imageURLProviderGatewayProvider,
      Provider<QPBookmarksCache> bookmarksCacheProvider) {
    return new CommonDependenciesModule_GetBookmarksGatewayFactory(
        module,
        hiddenSettingsProvider,
        umsSettingsProvider,
        personalizationRetrofitHolderProvider,
        qpUMSGatewayProvider,
        searchGatewayProvider,
        imageURLProviderGatewayProvider,
        bookmarksCacheProvider);
  }
}
