/*
 * Abstract base for save requests; each subclass's accept calls its own visitor method, giving
 * typed dispatch.
 */
package com.Prilano.OnDemand.domain.usecase.history;

import com.Prilano.OnDemand.domain.usecase.RequestModel;

public abstract class SaveToHistoryRequestModel extends RequestModel {
    public SaveToHistoryRequestModel() {
    }

    public abstract <R> R accept(SaveToHistoryRequestVisitor<R> visitor);
}
