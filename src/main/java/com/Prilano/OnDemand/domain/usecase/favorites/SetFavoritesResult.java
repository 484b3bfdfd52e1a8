/*
 * Result of a set-favorite call, read by passing a SetFavoritesResponseVisitor to accept; ERROR is
 * one shared instance.
 */
package com.Prilano.OnDemand.domain.usecase.favorites;

public interface SetFavoritesResult {

    SetFavoritesErrorResponseModel ERROR = new SetFavoritesErrorResponseModel();

    <R> R accept(SetFavoritesResponseVisitor<R> visitor);

    SetFavoritesRequestModel acceptEmpty();
}
