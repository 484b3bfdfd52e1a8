/*
 * Supplies the FavoritesGateway binding from six inputs: hidden and UMS settings, the
 * personalization Retrofit holder, a QPUMSGateway, a SearchGateway and a QPFavoritesCache. All six
 * are passed to CommonDependenciesModule.getFavoritesGateway. Each get() pulls one value from
 * every provider and rejects a null gateway. No result is kept between calls.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.retrofit.PersonalizationRetrofitHolder;
import com.Prilano.OnDemand.common.usecase.favorites.cache.QPFavoritesCache;
import com.Prilano.OnDemand.common.usecase.login.dependency.QPUMSGateway;
import com.Prilano.OnDemand.domain.settings.HiddenSettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.favorites.api.FavoritesGateway;
import com.Prilano.OnDemand.domain.usecase.search.SearchGateway;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetFavoritesGatewayFactory implements Factory<FavoritesGateway> {
  private final CommonDependenciesModule module;

  private final Provider<HiddenSettings> hiddenSettingsProvider;

  private final Provider<UmsSettings> umsSettingsProvider;

  private final Provider<PersonalizationRetrofitHolder> personalizationRetrofitHolderProvider;

  private final Provider<QPUMSGateway> qpUMSGatewayProvider;

  private final Provider<SearchGateway> searchGatewayProvider;

  private final Provider<QPFavoritesCache> qPFavoritesCacheProvider;

  /**
   * All seven arguments are required. The asserts guard them only when the JVM runs with
   * assertions enabled, so otherwise a null provider goes unnoticed until get().
   */
  public CommonDependenciesModule_GetFavoritesGatewayFactory(CommonDependenciesModule module, Provider<HiddenSettings> hiddenSettingsProvider, Provider<UmsSettings> umsSettingsProvider, Provider<PersonalizationRetrofitHolder> personalizationRetrofitHolderProvider, Provider<QPUMSGateway> qpUMSGatewayProvider, Provider<SearchGateway> searchGatewayProvider, Provider<QPFavoritesCache> qPFavoritesCacheProvider) {  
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
    assert qPFavoritesCacheProvider != null;
    this.qPFavoritesCacheProvider = qPFavoritesCacheProvider;
  }

  @Override 
  public final FavoritesGateway get() {  
    // The providers are queried left to right in declaration order: hidden settings, UMS settings,
    // personalization holder, QPUMSGateway, search gateway, favorites cache. That makes six
    // lookups per gateway, and any provider that creates objects on demand does so on every get().
    // A null from the module method makes checkNotNull throw NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
    module.getFavoritesGateway(hiddenSettingsProvider.get(), umsSettingsProvider.get(), personalizationRetrofitHolderProvider.get(), qpUMSGatewayProvider.get(), searchGatewayProvider.get(), qPFavoritesCacheProvider.get()), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static shortcut takes the same parameters as the constructor. It returns a new factory on
   * each call and shares nothing between them.
   */
  public static Factory<FavoritesGateway> create(CommonDependenciesModule module, Provider<HiddenSettings> hiddenSettingsProvider, Provider<UmsSettings> umsSettingsProvider, Provider<PersonalizationRetrofitHolder> personalizationRetrofitHolderProvider, Provider<QPUMSGateway> qpUMSGatewayProvider, Provider<SearchGateway> searchGatewayProvider, Provider<QPFavoritesCache> qPFavoritesCacheProvider) {  
    return new CommonDependenciesModule_GetFavoritesGatewayFactory(module, hiddenSettingsProvider, umsSettingsProvider, personalizationRetrofitHolderProvider, qpUMSGatewayProvider, searchGatewayProvider, qPFavoritesCacheProvider);
  }
}
