/*
 * Successful live-program-details result that wraps one LiveProgramPlayback. It compares equal to
 * another instance of the same class when the wrapped program is equal, with null equal only to
 * null, and dispatches to the visitor's valid case.
 */
package com.Prilano.OnDemand.domain.usecase.program;

import com.Prilano.OnDemand.domain.data.playback.LiveProgramPlayback;

public class GetLiveProgramDetailsValidResponseModel extends GetLiveProgramDetailsResponseModel {
    public LiveProgramPlayback programPlayback;

    public GetLiveProgramDetailsValidResponseModel(LiveProgramPlayback programPlayback) {
        this.programPlayback = programPlayback;
    }

    @Override
    public final <R> R accept(GetLiveProgramDetailsResponseVisitor<R> visitor) {
        return visitor.visitValid(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetLiveProgramDetailsValidResponseModel that = (GetLiveProgramDetailsValidResponseModel) o;

        return programPlayback != null ? programPlayback.equals(that.programPlayback) : that.programPlayback == null;
    }

    @Override
    public int hashCode() {
        return programPlayback != null ? programPlayback.hashCode() : 0;
    }
}
