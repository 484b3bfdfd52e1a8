/*
 * Turns a stream response into a PlaybackUrl with one of three results. A response carrying an
 * exception becomes an ErrorPlaybackUrl. A non-empty url becomes an NBCPlaybackUrl. Anything else
 * becomes PlaybackUrl.EMPTY. Each path logs its outcome.
 */
package com.Prilano.OnDemand.common.api.nbc.stream.data;

import com.Prilano.OnDemand.common.usecase.playback.dependency.NBCGetPlaybackUrlGateway;
import com.Prilano.OnDemand.common.utils.TextsUtils;
import com.Prilano.OnDemand.domain.data.entitlements.ErrorPlaybackUrl;
import com.Prilano.OnDemand.domain.data.entitlements.PlaybackUrl;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

public class NBCGetConditionedStreamResponseDTOToConditionedStreamConverter
{
    /**
     * Logs are tagged with the gateway's class name, not this converter's.
     */
    private static final String LOG_TAG = NBCGetPlaybackUrlGateway.class.getSimpleName();
    private final Logger logger = Loggers.logger;

    /**
     * responseDTO must be non-null, because the url is read and logged before any check.
     */
    public PlaybackUrl convert(NBCGetConditionedStreamResponseDTO responseDTO)
    {
        final String streamUrl = responseDTO.getUrl();

        logger.debug(LOG_TAG, "got NBC entitlement " + streamUrl);

        final NBCGetConditionedStreamExceptionResponseDTO exception = responseDTO.getException();

        final PlaybackUrl streamData;
        // The exception is checked first, so a response carrying both an exception and a url still
        // yields an error. That error keeps only the code and the user message.
        if (exception != null)
        {
            logger.error(LOG_TAG, "NBCGetConditionedStream Exception: " + exception);
            final ErrorPlaybackUrl.Builder errorBuilder = new ErrorPlaybackUrl.Builder();
            errorBuilder.errorCode = exception.getCode();
            errorBuilder.errorMessage = exception.getUserMsg();
            streamData = errorBuilder.build();
        }
        else if (!TextsUtils.isEmpty(streamUrl))
        {
            logger.debug(LOG_TAG, "got NBC stream Url " + streamUrl);

            streamData= new NBCPlaybackUrl.NBCPlaybackUrlBuilder()
                    .setUrl(streamUrl)
                    .build();
        }
        else
        {
            logger.error(LOG_TAG, "got empty stream Url");
            // Returns the shared EMPTY constant instead of building a new object.
            streamData = PlaybackUrl.EMPTY;
        }

        return streamData;
    }
}
