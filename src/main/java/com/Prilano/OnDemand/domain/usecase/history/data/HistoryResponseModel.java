/*
 * Abstract response model that can be ordered and visited as a RecordElement.
 */
package com.Prilano.OnDemand.domain.usecase.history.data;

import com.Prilano.OnDemand.domain.data.visitor.RecordElement;
import com.Prilano.OnDemand.domain.usecase.ResponseModel;

public abstract class HistoryResponseModel extends ResponseModel implements RecordElement {
}
