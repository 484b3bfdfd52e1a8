/*
 * Saves a history entry by routing the request through a visitor, so each request subtype picks
 * its own handling; the visitor handles one case, a recently viewed channel, whose id it forwards
 * to the gateway. Outcomes are folded into SaveToHistoryResult values: success, a session error
 * carrying the login message, the shared invalid-session result, or an error model for anything
 * else.
 */
package com.Prilano.OnDemand.domain.usecase.history;

import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.usecase.InvalidSessionResponseModel;
import com.Prilano.OnDemand.domain.usecase.SessionErrorResponseModel;
import com.Prilano.OnDemand.domain.usecase.history.gateway.HistoryGateway;
import com.Prilano.OnDemand.domain.usecase.login.dependency.InvalidSessionException;
import com.Prilano.OnDemand.domain.usecase.login.dependency.LoginException;

public final class SaveToHistoryInteractor
        implements SaveToHistoryUseCase
{

    private final SaveHistoryDependencies dependencies;

    public SaveToHistoryInteractor(final SaveHistoryDependencies dependencies) {

        this.dependencies = dependencies;
    }

    @Override
    public final SaveToHistoryResult process(final SaveToHistoryRequestModel request) {

        // request must be non-null; accept is called outside any try, so a null request throws
        // instead of returning an error result.
        return request.accept(new SaveToHistoryRequestVisitor<SaveToHistoryResult>() {
            @Override public final SaveToHistoryResult visitRecentlyViewedChannel(
                    final SaveToHistoryRecentlyViewedChannelRequestModel request) {
                return save(request);
            }

            private SaveToHistoryResult save(final SaveToHistoryRecentlyViewedChannelRequestModel request) {
                SaveToHistoryResult result;

                try {
                    final ChannelId channelId;
                    channelId = request.channelId;
                    dependencies.gateway.putRecentlyWatchedChannel(channelId);
                    result = new SaveToHistorySuccessResponseModel();
                }
                catch (LoginException e) {
                    result = new SessionErrorResponseModel(e.getMessage());
                }
                catch (InvalidSessionException e) {
                    result = InvalidSessionResponseModel.INSTANCE;
                }
                catch (Exception e) {
                    // The message embeds the id's string form between fixed texts, and the
                    // exception is kept as the cause.
                    result = new SaveToHistoryErrorResponseModel("error saving channel id: "
                            + request.channelId
                            + " to history.", e);
                }

                return result;
            }
        });
    }

    public static final class SaveHistoryDependencies {

        final HistoryGateway gateway;

        public SaveHistoryDependencies(final HistoryGateway gateway) {
            this.gateway = gateway;
        }
    }
}
