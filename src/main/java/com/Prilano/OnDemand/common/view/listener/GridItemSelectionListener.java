/*
 * Generic callback for a grid item of type D being clicked, or gaining or losing focus.
 */
package com.Prilano.OnDemand.common.view.listener;

public interface GridItemSelectionListener<D> {
    void onItemClicked(D item);

    void onItemFocused(boolean hasFocus, D item);
}
