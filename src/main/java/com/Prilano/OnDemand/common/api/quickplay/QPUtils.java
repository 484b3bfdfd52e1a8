/*
 * Static helpers for playback requests and content ids. The resolvePlaybackRequestModel overloads
 * turn playback data and one channel into a live playback request; the long form first resolves
 * the data from raw parameters, then delegates to the time-window overload. The extract methods
 * unwrap an id by visiting it with a resolver whose visit returns the concrete id's getId. The
 * last two methods form an AES/CBC pair for startup-configuration values, with URL-safe Base64
 * text on the outside. Both return an empty string when any step throws.
 */
package com.Prilano.OnDemand.common.api.quickplay;

import android.util.Base64;

import com.Prilano.OnDemand.common.api.abc.identity.ABCChannelID;
import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.movie.identity.QPVODMovieId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.program.identity.QPProgramId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.tvseries.identity.QPVODSeriesEpisodeId;
import com.Prilano.OnDemand.common.channel.identity.ChannelIdResolver;
import com.Prilano.OnDemand.common.movie.identity.MovieIdResolver;
import com.Prilano.OnDemand.common.playback.PlaybackDataResolver;
import com.Prilano.OnDemand.common.program.identity.ProgramIdResolver;
import com.Prilano.OnDemand.common.tvseries.identity.EpisodeIdResolver;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.movie.identity.MovieId;
import com.Prilano.OnDemand.domain.data.program.identity.ProgramId;
import com.Prilano.OnDemand.domain.data.tvseries.identity.EpisodeId;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByChannelAtTimeRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.GetPlaybackMetaDataByChannelRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.PlaybackRequestModel;
import com.Prilano.OnDemand.domain.usecase.playback.data.PlaybackData;
import com.Prilano.OnDemand.domain.usecase.playback.LivePlaybackRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class QPUtils {

    /**
     * These fragments match only with this exact spelling and spacing; isChannel looks for the
     * channels fragment as a substring, so surrounding keys still match, but a null argument
     * throws.
     */
    public static final String PROPERTIES_SERIES_TYPE = "{\"resourceType\":\"tvseries\"}";
    public static final String PROPERTIES_TVEPISODES_TYPE = "{\"resourceType\":\"tvepisodes\"}";
    public static final String PROPERTIES_MOVIES_TYPE = "{\"resourceType\":\"movies\"}";
    public static final String PROPERTIES_CHANNELS_TYPE = "{\"resourceType\":\"channels\"}";

    public static boolean isChannel(String resourceType) {
        return resourceType.contains(PROPERTIES_CHANNELS_TYPE);
    }

    /**
     * Resolves live playback data from the resolution, session, asset link, channel and subtitle
     * languages, then passes it with the time window to the overload that takes PlaybackData plus
     * times.
     */
    public static PlaybackRequestModel resolvePlaybackRequestModel(int assetLink,
                                                                   ChannelId channelId,
                                                                   long startTime,
                                                                   long endTime,
                                                                   String sessionId,
                                                                   String playbackResolution,
                                                                   List<String> preferredSubtitlesLang,
                                                                   String requestId) {
        final PlaybackDataResolver playbackDataResolver = new PlaybackDataResolver();
        final PlaybackData data = playbackDataResolver.getLivePlaybackData(playbackResolution, sessionId, assetLink, channelId, preferredSubtitlesLang);

        // The arguments are reordered here: the target overload takes requestId before startTime
        // and endTime.
        return resolvePlaybackRequestModel(data, channelId, requestId, startTime, endTime);
    }

    /**
     * Builds a metadata request for the single channel with no time bounds, then builds the live
     * playback request around it.
     */
    public static PlaybackRequestModel resolvePlaybackRequestModel(PlaybackData data, ChannelId channelId, String requestId) {
        final List<ChannelId> channelIds = new ArrayList<>(1);
        channelIds.add(channelId);
        final GetPlaybackMetaDataByChannelRequestModel.Builder metaDataRequestBuilder = new GetPlaybackMetaDataByChannelRequestModel.Builder();
        metaDataRequestBuilder.channelIds = channelIds;
        final GetPlaybackMetaDataByChannelRequestModel metaDataRequest = metaDataRequestBuilder.build();

        return new LivePlaybackRequestBuilder()
                .setPlaybackData(data)
                .setMetaDataRequest(metaDataRequest)
                .setChannelId(channelId)
                .setRequestId(requestId)
                .build();
    }


    /**
     * Same steps as the overload above, except that the metadata request also carries startTime
     * and endTime, which makes this the overload the raw-parameter version relies on.
     */
    public static PlaybackRequestModel resolvePlaybackRequestModel(PlaybackData data, ChannelId channelId, String
            requestId, long startTime, long endTime) {
        final List<ChannelId> channelIds = new ArrayList<>(1);
        channelIds.add(channelId);

        final GetPlaybackMetaDataByChannelAtTimeRequestModel.Builder metaDataRequestBuilder =
                new GetPlaybackMetaDataByChannelAtTimeRequestModel.Builder();
        metaDataRequestBuilder.channelIds = channelIds;
        metaDataRequestBuilder.startTime = startTime;
        metaDataRequestBuilder.endTime = endTime;
        final GetPlaybackMetaDataByChannelAtTimeRequestModel tempMetaDataRequest = metaDataRequestBuilder.build();


        return new LivePlaybackRequestBuilder()
                .setPlaybackData(data)
                .setMetaDataRequest(tempMetaDataRequest)
                .setChannelId(channelId)
                .setRequestId(requestId)
                .build();
    }

    public static String extractIdFromEpisodeID(final EpisodeId episodeId) {
        // The cast applies to accept's result; for a series-episode id, the resolver returns that
        // id's string.
        return (String) episodeId.accept(new EpisodeIdResolver<String>() {
            @Override
            public String visit(QPVODSeriesEpisodeId episodeId) {
                return episodeId.getId();
            }
        });
    }

    public static String extractIdFromMovieID(final MovieId movieId) {
        // A movie id yields its string, and the null-id visit yields null.
        return (String) movieId.accept(new MovieIdResolver<String>() {
            @Override
            public String visit(QPVODMovieId movieId) {
                return movieId.getId();
            }

            @Override
            public String visitNull() {
                return null;
            }
        });
    }

    public static String extractIdFromChannelID(final ChannelId channelId) {
        // Both channel id kinds handled here yield their getId string, and the null-id visit
        // yields null.
        return (String) channelId.accept(new ChannelIdResolver<String>() {
            @Override
            public String visit(QPLiveChannelId channelId) {
                return channelId.getId();
            }

            @Override
            public String visit(ABCChannelID channelId) {
                return channelId.getId();
            }

            @Override
            public String visitNull() {
                return null;
            }
        });
    }

    public static String extractIdFromProgramID(final ProgramId programId) {
        return (String) programId.accept(new ProgramIdResolver<String>() {
            @Override
            public String visit(QPProgramId programId) {
                return programId.getId();
            }
        });
    }

    public static final String DECRYPT_KEY_FOR_701 = "REPLACE_WITH_KEY";

    /**
     * Reverses encryptValueForStartupConfiguration: URL-safe Base64 decoding first, then AES in
     * CBC mode with PKCS5 padding under the key's bytes. The key must come to 16, 24 or 32 bytes,
     * or init throws and the result is the empty string.
     */
    public static String decryptValueForStartupConfiguration(String key, String value) {
        String decryptedStr = "";
        try {
            byte[] encryptedStrBytesArray = Base64.decode(value, Base64.URL_SAFE);
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // getBytes uses the platform default charset, and the encrypt side does the same, so
            // both derive identical key bytes.
            final SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
            //CBC also requires an IV of the same block size
            byte[] iv = new byte[cipher.getBlockSize()];
            IvParameterSpec ivParams = new IvParameterSpec(iv);
            //Initialize it with Decrypt mode
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParams);
            // doFinal removes the PKCS5 padding; a wrong key or altered input normally fails that
            // step and ends in the catch block.
            final byte[] decryptedBytes = cipher.doFinal(encryptedStrBytesArray);
            decryptedStr = new String(decryptedBytes);
        } catch (Exception ignored) {
        }
        // Any exception, including one from a null key, leaves the initial empty string as the
        // result.
        return decryptedStr;
    }

    /**
     * Encrypts the value's default-charset bytes with AES/CBC, PKCS5 padding and the same
     * zero-filled IV, then applies URL-safe Base64. Example: a 5-byte value pads to one 16-byte
     * block, which encodes to 24 characters including two '=' padding characters; a 16-byte value
     * gains a full extra block and becomes 32 bytes.
     */
    public static String encryptValueForStartupConfiguration(String key, String value) {
        String encryptedStr = "";
        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            final SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
            //CBC also requires an IV of the same block size
            byte[] iv = new byte[cipher.getBlockSize()];
            IvParameterSpec ivParams = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParams);
            final byte[] encryptedBytes = cipher.doFinal(value.getBytes());
            byte[] encryptedBytesArray = Base64.encode(encryptedBytes, Base64.URL_SAFE);
            // The encoder emits only ASCII bytes, so the default charset turns them into the same
            // characters.
            encryptedStr = new String(encryptedBytesArray);
        } catch (Exception ignored) {
        }
        return encryptedStr;
    }
}
