/*
 * Resolves a playback URL for a request, with getPlaybackUrl2 dispatching on the request type. The
 * NBC path asks the resolved gateway for a URL by zip code alone. The ABC path first gets an
 * entitlement token for the channel and, only when that token is valid, asks the gateway with
 * token, URL and zip code. Both paths read the zip code through the ZipCodeSource found via the
 * locator and return a zip-code error when it is null. Gateway results are mapped through
 * PlaybackUrlResponseMapper, and caught I/O failures become EMPTY.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.data.entitlements.ErrorEntitlement;
import com.Prilano.OnDemand.domain.data.entitlements.EntitlementResultVisitor;
import com.Prilano.OnDemand.domain.data.entitlements.PlaybackUrl;
import com.Prilano.OnDemand.domain.data.entitlements.ValidEntitlement;
import com.Prilano.OnDemand.domain.exception.APIErrorException;
import com.Prilano.OnDemand.domain.exception.NetworkNotAvailableException;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeLocationAccessDeniedErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeLocationDisabledErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeRequestModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeValidResponseModel;
import com.Prilano.OnDemand.domain.usecase.location.GetMyZipCodeVisitor;
import com.Prilano.OnDemand.domain.usecase.location.ZipCodeSource;
import com.Prilano.OnDemand.domain.usecase.playback.source.PlaybackTokenGateway;
import com.Prilano.OnDemand.domain.usecase.playback.source.PlaybackUrlGateway;
import com.Prilano.OnDemand.domain.usecase.provider.UseCaseLocator;

import java.io.IOException;

public final class PlaybackUrlInteractor implements PlaybackUrlUseCase {

	private final PlaybackUrlDependencies dependencies;
	/**
	 * Created once per interactor and reused for every gateway result.
	 */
	private final PlaybackUrlResponseMapper responseMapper;

	public PlaybackUrlInteractor(final PlaybackUrlDependencies dependencies) {
		super();
		this.dependencies = dependencies;
		this.responseMapper = new PlaybackUrlResponseMapper();
	}

	@Override
	public GetPlaybackUrlResponseModel getPlaybackUrl2(GetPlaybackUrlRequestModel requestModel) {
		// A new anonymous visitor is made on each call, and the request model's accept decides
		// which overload runs.
		return requestModel.accept(new PlaybackUrlRequestVisitor<GetPlaybackUrlResponseModel>() {
			@Override
			public GetPlaybackUrlResponseModel visit(GetNBCPlaybackUrlRequestModel requestModel) {
				return getNbcPlaybackUrl(requestModel);
			}

			@Override
			public GetPlaybackUrlResponseModel visit(GetABCPlaybackUrlRequestModel requestModel) {
				return getAbcPlaybackUrl(requestModel);
			}
		});
	}

	private GetPlaybackUrlResponseModel getAbcPlaybackUrl(final GetABCPlaybackUrlRequestModel requestModel) {
		try {
			// The token result decides the path: a valid token goes on to the gateway, an error
			// becomes a token error response, and an empty result becomes EMPTY.
			return this.dependencies.entitlementGateway.getToken(
					requestModel.getChannelId()).accept(new EntitlementResultVisitor<GetPlaybackUrlResponseModel>() {
				@Override
				public GetPlaybackUrlResponseModel visitValid(ValidEntitlement entitlement) {
					final PlaybackUrlGateway gateway = dependencies.playbackUrlGatewayResolver.getPlaybackUrlGateway(requestModel);
					return getPlaybackUrlFromGateway(gateway, requestModel.url, entitlement);
				}

				@Override
				public GetPlaybackUrlResponseModel visitError(ErrorEntitlement entitlement) {
					final GetPlaybackUrlTokenErrorResponseModel.Builder builder = new GetPlaybackUrlTokenErrorResponseModel.Builder();
					// The entitlement's code goes into the builder's token field, and its
					// description into errorMessage.
					builder.token = entitlement.getCode();
					builder.errorMessage = entitlement.getDescription();
					return new GetPlaybackUrlTokenErrorResponseModel(builder);
				}

				@Override
				public GetPlaybackUrlResponseModel visitEmpty() {
					return GetPlaybackUrlResponseModel.EMPTY;
				}
			});
		} catch (IOException | APIErrorException | NetworkNotAvailableException ignore) {
			// Checked failures of the token lookup are not reported as errors; each of them gives
			// EMPTY.
			return GetPlaybackUrlResponseModel.EMPTY;
		}
	}

	private GetPlaybackUrlResponseModel getNbcPlaybackUrl(final GetNBCPlaybackUrlRequestModel requestModel) {
		final String zipCode = getZipCode();
		// A null zip code, whichever of the three zip-code outcomes produced it, stops before the
		// gateway is resolved. An empty string is not treated the same way and continues to the
		// gateway.
		if (zipCode == null) {
			return new GetPlaybackUrlEmptyZipCodeErrorResponseModel();
		}

		try {
			final PlaybackUrlGateway gateway = this.dependencies.playbackUrlGatewayResolver.getPlaybackUrlGateway(requestModel);
			// Only IOException is caught here. Other exceptions from the resolver, gateway or
			// mapper reach the caller.
			PlaybackUrl playbackUrl = gateway.getPlaybackUrl(zipCode);
			return this.responseMapper.map(playbackUrl);
		} catch (IOException ignore) {
			return GetPlaybackUrlResponseModel.EMPTY;
		}
	}

	/**
	 * Second half of the ABC path, run only after a valid token has been obtained. The zip code is
	 * read at this point, so each call reads it fresh.
	 */
	private GetPlaybackUrlResponseModel getPlaybackUrlFromGateway(final PlaybackUrlGateway gateway, String url, ValidEntitlement token) {
		final String zipCode = getZipCode();
		if (zipCode == null) {
			return new GetPlaybackUrlEmptyZipCodeErrorResponseModel();
		}

		try {
			PlaybackUrl playbackUrl = gateway.getPlaybackUrl(token, url, zipCode);
			return this.responseMapper.map(playbackUrl);
		} catch (IOException ignore) {
			return GetPlaybackUrlResponseModel.EMPTY;
		}
	}

	/**
	 * Locates ZipCodeSource on every call rather than caching it. Denied and disabled outcomes
	 * still yield the zip code they carry, so null comes back only when the carried value is null.
	 */
	private String getZipCode() {
		final ZipCodeSource zipCodeSource = this.dependencies.useCaseProvider
				.locate(ZipCodeSource.class);
		final GetMyZipCodeRequestModel request = GetMyZipCodeRequestModel.EMPTY;

		return zipCodeSource.getZipCodeResponse().accept(new GetMyZipCodeVisitor<String>() {
			@Override
			public String visitAccessDenied(GetMyZipCodeLocationAccessDeniedErrorResponseModel denied) {
				return denied.zipCode;
			}

			@Override
			public String visitLocationDisabled(GetMyZipCodeLocationDisabledErrorResponseModel disabled) {
				return disabled.zipCode;
			}

			@Override
			public String visitValid(GetMyZipCodeValidResponseModel valid) {
				return valid.zipCode;
			}
		});
	}

	//region Dependencies

	public static final class PlaybackUrlDependencies {
		/**
		 * Issues entitlement tokens for the ABC path, while the resolver picks the URL gateway per
		 * request and the locator finds ZipCodeSource.
		 */
		final PlaybackTokenGateway entitlementGateway;
		PlaybackUrlGatewayResolver playbackUrlGatewayResolver;
		final UseCaseLocator useCaseProvider;

		public PlaybackUrlDependencies(PlaybackTokenGateway entitlementGateway,
		                               PlaybackUrlGatewayResolver  playbackUrlGatewayResolver,
		                               UseCaseLocator useCaseProvider) {
			super();
			this.entitlementGateway = entitlementGateway;
			this.playbackUrlGatewayResolver = playbackUrlGatewayResolver;
			this.useCaseProvider = useCaseProvider;
		}
	}

	//endregion
}
