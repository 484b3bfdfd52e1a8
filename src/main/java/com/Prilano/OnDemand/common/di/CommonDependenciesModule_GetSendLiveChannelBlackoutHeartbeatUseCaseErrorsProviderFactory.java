/*
 * Exposes the BlackoutErrorMessages from
 * CommonDependenciesModule.getSendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider as a Dagger
 * Factory. get() calls that method each time with no arguments and throws NullPointerException on
 * a null result.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.usecase.channel.blackout.messages.BlackoutErrorMessages;

public final class CommonDependenciesModule_GetSendLiveChannelBlackoutHeartbeatUseCaseErrorsProviderFactory implements Factory<BlackoutErrorMessages> {
  private final CommonDependenciesModule module;

  public CommonDependenciesModule_GetSendLiveChannelBlackoutHeartbeatUseCaseErrorsProviderFactory(CommonDependenciesModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public final BlackoutErrorMessages get() {
    // With no providers to consult, the module method is the only source of the value, and it is
    // invoked once per get().
    return Preconditions.checkNotNull(
        module.getSendLiveChannelBlackoutHeartbeatUseCaseErrorsProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BlackoutErrorMessages> create(CommonDependenciesModule module) {
    return new CommonDependenciesModule_GetSendLiveChannelBlackoutHeartbeatUseCaseErrorsProviderFactory(module);
  }
}
