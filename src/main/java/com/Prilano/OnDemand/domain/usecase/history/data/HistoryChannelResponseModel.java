/*
 * Abstract history response model for a channel entry; it adds no members.
 */
package com.Prilano.OnDemand.domain.usecase.history.data;

public abstract class HistoryChannelResponseModel extends HistoryResponseModel {
}
