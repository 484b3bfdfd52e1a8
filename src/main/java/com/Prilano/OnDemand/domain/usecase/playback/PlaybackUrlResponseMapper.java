/*
 * Turns a PlaybackUrl into a response model by double dispatch: map hands an anonymous
 * PlaybackUrlVisitor to the url's accept, and the visit method matching the url's variant builds
 * the result.
 */
package com.Prilano.OnDemand.domain.usecase.playback;

import com.Prilano.OnDemand.domain.data.Mapper;
import com.Prilano.OnDemand.domain.data.entitlements.ErrorPlaybackUrl;
import com.Prilano.OnDemand.domain.data.entitlements.PlaybackUrl;
import com.Prilano.OnDemand.domain.data.entitlements.PlaybackUrlVisitor;
import com.Prilano.OnDemand.domain.data.entitlements.ValidPlaybackUrl;

public final class PlaybackUrlResponseMapper extends Mapper<PlaybackUrl, GetPlaybackUrlResponseModel> {
    @Override
    public final GetPlaybackUrlResponseModel map(final PlaybackUrl jsonObjectPlaybackUrl) {
        // A fresh visitor with no fields is made on every call, and whatever accept returns is
        // map's result.
        return jsonObjectPlaybackUrl.accept(new PlaybackUrlVisitor<GetPlaybackUrlResponseModel>() {

            @Override
            public final GetPlaybackUrlResponseModel visitEmpty() {
                // Empty urls share the single EMPTY constant instead of getting a new object.
                return GetPlaybackUrlResponseModel.EMPTY;
            }

            @Override
            public final GetPlaybackUrlResponseModel visitValid(final ValidPlaybackUrl validPlaybackUrl) {
                GetPlaybackUrlValidResponseModel.Builder builder = new GetPlaybackUrlValidResponseModel.Builder();
                // Only the url is copied; the filled builder is passed to the response model's
                // constructor.
                builder.url = validPlaybackUrl.getUrl();
                return new GetPlaybackUrlValidResponseModel(builder);
            }

            @Override
            public final GetPlaybackUrlResponseModel visitError(final ErrorPlaybackUrl errorPlaybackUrl) {
                GetPlaybackUrlABCErrorResponseModel.Builder builder = new GetPlaybackUrlABCErrorResponseModel.Builder();
                // Code and message are read straight from the error url's public fields.
                builder.code = errorPlaybackUrl.errorCode;
                builder.message = errorPlaybackUrl.errorMessage;
                return new GetPlaybackUrlABCErrorResponseModel(builder);
            }
        });
    }
}
