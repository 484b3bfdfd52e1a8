/*
 * Visitor-dispatched home result; EMPTY is a shared GetEmptyHomeContentResponseModel instance.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.home;

public interface HomeContent
{
    HomeContent EMPTY = new GetEmptyHomeContentResponseModel();

    <R> R accept(HomeContentVisitor<R> visitor);
}
