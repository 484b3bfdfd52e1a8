package com.Prilano.OnDemand.mobile.view.adaptation;

import java.util.List;

/**
 * T is the element type of the list delivered in one call.
 */
public interface ItemsLoadListener<T> {
	
	/**
	 * Called with the loaded items.
	 */
	public void onItemsLoaded(List<T> items);

}
