/*
 * Collects the four header values through chained setters and passes them to the header
 * constructor when build is called.
 */
package com.Prilano.OnDemand.common.view.container;

import com.Prilano.OnDemand.common.view.adaptation.ItemData;

import java.util.List;

public class CuratedHeaderBuilder {

    private String id;
    private String name;
    private String layout;
    private List<ItemData> items;

    public CuratedHeaderBuilder setId(String id) {
        this.id = id;
        return this;
    }

    public CuratedHeaderBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public CuratedHeaderBuilder setLayout(String layout) {
        this.layout = layout;
        return this;
    }

    public CuratedHeaderBuilder setItems(List<ItemData> items) {
        this.items = items;
        return this;
    }

    public CuratedHeader build() {
        // No check runs here; unset fields stay null, and the items list is passed as the same
        // reference, not copied.
        return new CuratedHeader(id, name, layout, items);
    }
}
