/*
 * Holds a named group of list items with an id and a layout, and compares headers by all four
 * values.
 */
package com.Prilano.OnDemand.common.view.container;

import com.Prilano.OnDemand.common.view.adaptation.ItemData;

import java.util.List;

public class CuratedHeader {

    private String id;
    private String name;
    private String layout;
    private List<ItemData> items;

    /**
     * Package-private, so code outside this package builds headers through CuratedHeaderBuilder.
     */
    CuratedHeader(String id, String name, String layout, List<ItemData> items) {
        this.id = id;
        this.name = name;
        this.layout = layout;
        this.items = items;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLayout() {
        return layout;
    }

    /**
     * Replacing the items changes equals and hashCode, so a header should not be changed while it
     * is stored as a hash key.
     */
    public void setItems(List<ItemData> items) {
        this.items = items;
    }

    public List<ItemData> getItems() {
        return items;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CuratedHeader)) return false;

        CuratedHeader that = (CuratedHeader) o;

        // id and name are dereferenced without null checks, so they must be non-null on this
        // header; layout and items may be null.
        return id.equals(that.id) && name.equals(that.name) &&
                (layout != null ? layout.equals(that.layout) : that.layout == null)
                        && (items != null ? items.equals(that.items) : that.items == null);
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + (layout != null ? layout.hashCode() : 0);
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }
}
