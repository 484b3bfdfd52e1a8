/*
 * Builds the next-episode use case for the locator. It reads the autoplay settings from the app
 * dependencies and passes them with their class to requireImplementation. It then bundles them
 * with the registry in GetNextEpisodeUseCaseImpl.Dependencies, so the use case can look up its
 * details and episode providers on each call.
 */
package com.Prilano.OnDemand.domain.usecase.nextepisode;

import com.Prilano.OnDemand.domain.settings.AutoplayNextEpisodeSettings;
import com.Prilano.OnDemand.domain.usecase.provider.AppDependencies;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseProvider;

/**
 * Factory for {@link GetNextEpisodeUseCase get next episode use-case}
 * @see GetNextEpisodeUseCase
 * @see GetNextEpisodeUseCaseImpl
 */
public final class GetNextEpisodeFactory extends UseCaseProvider {
    @Override
    protected final Object create(final AppDependencies dependencies, final UseCaseLocator registry) {
        final AutoplayNextEpisodeSettings autoplayNextEpisodeSettings = dependencies.getAutoplayNextEpisodeSettings();
        requireImplementation(AutoplayNextEpisodeSettings.class, autoplayNextEpisodeSettings);

        return new GetNextEpisodeUseCaseImpl(new GetNextEpisodeUseCaseImpl.Dependencies(registry, autoplayNextEpisodeSettings));
    }
}
