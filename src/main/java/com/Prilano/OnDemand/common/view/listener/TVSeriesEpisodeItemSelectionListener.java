/*
 * Binds the generic grid callbacks to episode response models and adds Serializable, leaving both
 * methods abstract. Under Java serialization, any non-transient subclass fields must be
 * serializable too.
 */
package com.Prilano.OnDemand.common.view.listener;

import com.Prilano.OnDemand.domain.usecase.tvseries.data.VODTVSeriesEpisodeResponseModel;

import java.io.Serializable;

public abstract class TVSeriesEpisodeItemSelectionListener implements GridItemSelectionListener<VODTVSeriesEpisodeResponseModel>
        , Serializable {
    @Override
    public abstract void onItemClicked(VODTVSeriesEpisodeResponseModel episode);

    @Override
    public abstract void onItemFocused(boolean hasFocus, VODTVSeriesEpisodeResponseModel episode);
}
