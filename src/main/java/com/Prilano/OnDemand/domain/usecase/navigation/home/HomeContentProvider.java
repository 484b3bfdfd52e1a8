/*
 * One call that yields home content, whose result is read through HomeContent.accept.
 */
package com.Prilano.OnDemand.domain.usecase.navigation.home;

public interface HomeContentProvider
{
    HomeContent getHomeContent();
}
