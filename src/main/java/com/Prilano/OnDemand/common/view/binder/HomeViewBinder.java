/*
 * Home screen callbacks: fill one container of a given header type and title with items, show
 * empty containers from their header descriptors, and request an autoplay retry; it inherits both
 * the general and the session error callbacks.
 */
package com.Prilano.OnDemand.common.view.binder;

import com.Prilano.OnDemand.common.view.adaptation.ItemData;
import com.Prilano.OnDemand.domain.data.container.ContainerHeaderType;
import com.Prilano.OnDemand.domain.usecase.container.data.ContainerHeaderDescriptor;

import java.util.List;

public interface HomeViewBinder extends ErrorViewBinder, SessionErrorsViewBinder {

    void populateContainer(ContainerHeaderType type, String title, List<ItemData> items);

    void showEmptyContainers(List<ContainerHeaderDescriptor> result);

	void notifyAutoPlayRetryNeeded();
}
