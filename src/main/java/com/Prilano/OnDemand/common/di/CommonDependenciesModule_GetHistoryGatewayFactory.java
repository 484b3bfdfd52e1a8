/*
 * Supplies a HistoryGateway from five inputs: hidden and UMS settings, the personalization
 * Retrofit holder, a QPUMSGateway and a QPHistoryCache. All five are passed to
 * CommonDependenciesModule.getHistoryGateway. It matches the favorites gateway factory without the
 * search gateway and with the history cache in place of the favorites cache. Each get() queries
 * every provider once and rejects a null gateway, and no result is stored.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.common.retrofit.PersonalizationRetrofitHolder;
import com.Prilano.OnDemand.common.usecase.history.cache.QPHistoryCache;
import com.Prilano.OnDemand.common.usecase.login.dependency.QPUMSGateway;
import com.Prilano.OnDemand.domain.settings.HiddenSettings;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.history.gateway.HistoryGateway;

import javax.inject.Provider;

public final class CommonDependenciesModule_GetHistoryGatewayFactory implements Factory<HistoryGateway> {
  private final CommonDependenciesModule module;

  private final Provider<HiddenSettings> hiddenSettingsProvider;

  private final Provider<UmsSettings> umsSettingsProvider;

  private final Provider<PersonalizationRetrofitHolder> personalizationRetrofitHolderProvider;

  private final Provider<QPUMSGateway> qpUMSGatewayProvider;

  /**
   * Supplies the cache that is passed as the last module argument.
   */
  private final Provider<QPHistoryCache> historyCacheProvider;

  /**
   * The asserts check each of the six arguments only when assertions are enabled.
   */
  public CommonDependenciesModule_GetHistoryGatewayFactory(CommonDependenciesModule module, Provider<HiddenSettings> hiddenSettingsProvider, Provider<UmsSettings> umsSettingsProvider, Provider<PersonalizationRetrofitHolder> personalizationRetrofitHolderProvider, Provider<QPUMSGateway> qpUMSGatewayProvider, Provider<QPHistoryCache> historyCacheProvider) {  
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
    assert historyCacheProvider != null;
    this.historyCacheProvider = historyCacheProvider;
  }

  @Override 
  public final HistoryGateway get() {  
    // The providers are queried in argument order, hidden settings first and the history cache
    // last. checkNotNull throws NullPointerException with the message below if the module returns
    // null.
    return Preconditions.checkNotNull(
    module.getHistoryGateway(hiddenSettingsProvider.get(), umsSettingsProvider.get(), personalizationRetrofitHolderProvider.get(), qpUMSGatewayProvider.get(), historyCacheProvider.get()), 
    "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static entry point forwards to the constructor and returns a new factory each time.
   */
  public static Factory<HistoryGateway> create(CommonDependenciesModule module, Provider<HiddenSettings> hiddenSettingsProvider, Provider<UmsSettings> umsSettingsProvider, Provider<PersonalizationRetrofitHolder> personalizationRetrofitHolderProvider, Provider<QPUMSGateway> qpUMSGatewayProvider, Provider<QPHistoryCache> historyCacheProvider) {  
    return new CommonDependenciesModule_GetHistoryGatewayFactory(module, hiddenSettingsProvider, umsSettingsProvider, personalizationRetrofitHolderProvider, qpUMSGatewayProvider, historyCacheProvider);
  }
}
