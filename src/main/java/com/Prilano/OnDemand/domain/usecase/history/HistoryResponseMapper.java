/*
 * Maps one history record element into a HistoryResponseModel by double dispatch: the element
 * accepts an anonymous visitor that overrides only the channel case. That case copies the record's
 * id and timestamp into a draft, then builds HistoryChannelResponseModelData, replacing a null id
 * with ChannelId.NULL so the result always carries an id object.
 */
package com.Prilano.OnDemand.domain.usecase.history;

import com.Prilano.OnDemand.domain.data.Mapper;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.data.visitor.ChannelRecord;
import com.Prilano.OnDemand.domain.data.visitor.RecordElement;
import com.Prilano.OnDemand.domain.data.visitor.RecordVisitor;
import com.Prilano.OnDemand.domain.usecase.history.data.HistoryChannelResponseModelData;
import com.Prilano.OnDemand.domain.usecase.history.data.HistoryResponseModel;

public final class HistoryResponseMapper extends Mapper {
    @Override
    protected final Object map(final Object object) {
        final HistoryResponseModel record;

        // The input must be a RecordElement and the visitor's return a HistoryResponseModel, or a
        // cast throws ClassCastException.
        record = (HistoryResponseModel)((RecordElement)object).accept(new RecordVisitor() {
            @Override
            public final Object visit(final ChannelRecord channel) {
                final HistoryChannelResponseModelData.Draft draft;

                draft = new HistoryChannelResponseModelData.Draft();
                draft.channelId = channel.getId();
                draft.timestamp = channel.getTimestamp();

                return new HistoryChannelResponseModelData(
                        draft.channelId != null ? draft.channelId : ChannelId.NULL,
                        draft.timestamp
                );
            }
        });

        return record;
    }
}
