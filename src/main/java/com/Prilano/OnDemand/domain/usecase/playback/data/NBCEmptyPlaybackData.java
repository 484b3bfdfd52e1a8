/*
 * Stands for absent NBC playback data with an empty name, number zero and no items; getSource
 * returns null, each getItems call returns a fresh empty list, and value sources resolve to their
 * alternate.
 */
package com.Prilano.OnDemand.domain.usecase.playback.data;

import com.Prilano.OnDemand.domain.data.Content;

import java.util.ArrayList;
import java.util.List;

public class NBCEmptyPlaybackData extends NBCPlaybackData {

    NBCEmptyPlaybackData() {
        super("", 0, new ArrayList<>());
    }

    @Override
    public final Content getSource() {
        return null;
    }

    @Override
    public final <T> T accept(ValueSource<T> valueSource) {
        return valueSource.getAlternate();
    }

    @Override
    public final List<String> getItems() {
        return new ArrayList<>();
    }
}
