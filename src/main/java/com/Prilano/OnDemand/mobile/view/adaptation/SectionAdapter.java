/*
 * Lays out titled sections vertically. Each section has its own horizontal list, driven by the
 * section's ItemListAdapter, and a show-all link that starts ContainerAllListActivity with that
 * section's model and container type. A Section's expanded flag decides whether the link is
 * visible and whether long names are shortened on handsets, and changing it through setExpanded
 * rebinds every section. The list given to the constructor is kept by reference, so removeSection
 * changes the caller's list as well.
 */
package com.Prilano.OnDemand.mobile.view.adaptation;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Prilano.OnDemand.R;
import com.Prilano.OnDemand.common.controller.showAllResponse.ShowAllResponseModel;
import com.Prilano.OnDemand.common.utils.FontFace;
import com.Prilano.OnDemand.mobile.controller.container.ContainerAllListActivity;
import com.Prilano.OnDemand.mobile.controller.container.ContainerType;
import com.Prilano.OnDemand.mobile.device.DeviceOrientation;

import java.util.List;

public final class SectionAdapter
        extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private List<Section> sections;
    Context context;

    public SectionAdapter(Context context, List<Section> sections) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.sections = sections;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.container_section_item_mobile, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        final SectionViewHolder viewHolder = (SectionViewHolder) holder;
        final Section section = this.sections.get(index);
        final ShowAllResponseModel showAllModel = section.showAllModel;
        final ContainerType containerType = section.containerType;
        // The listener captures this section's model and type, replacing any listener left on a
        // recycled holder.
        viewHolder.showAllView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = ContainerAllListActivity.newIntent(showAllModel, context, containerType);
                context.startActivity(intent);
            }
        });

        if (section.expanded) {
            viewHolder.showAllView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.showAllView.setVisibility(View.GONE);
        }

        RecyclerView itemsView = viewHolder.itemsView;
        ItemListAdapter adapter = section.adapter;
        // Disabling nested scrolling keeps the inner horizontal list out of nested scrolling with
        // the outer scroll parent. A new horizontal layout manager and the section's own adapter
        // are set on every bind, since the holder may have shown another section before.
        itemsView.setNestedScrollingEnabled(false);
        itemsView.setLayoutManager(new LinearLayoutManager(itemsView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        itemsView.setAdapter(adapter);

        // Only expanded sections on handsets are shortened: a 40-character name keeps its first 28
        // characters plus an ellipsis, 31 in all, while names of 28 or fewer characters stay
        // whole.
        if (section.expanded && section.name.length() > 28 && DeviceOrientation.isHandset()) {
            String nameText = section.name.substring(0, 28) + "...";
            viewHolder.nameView.setText(nameText);
        } else {
            viewHolder.nameView.setText(section.name);
        }
        viewHolder.nameView.setAllCaps(true);

        // Fonts are looked up on each bind; a missing style leaves the current typeface in place.
        if (FontFace.getFontFaceFromStyleName("Semibold") != null && context != null)
            viewHolder.nameView.setTypeface(FontFace.getFontFaceFromStyleName("Semibold").getTypeFace(context));
        if (FontFace.getFontFaceFromStyleName("Medium") != null)
            viewHolder.showAllView.setTypeface(FontFace.getFontFaceFromStyleName("Medium").getTypeFace());
    }

    @Override
    public int getItemCount() {
        return this.sections.size();
    }

    /**
     * Section has no equals override, so this removes by identity; a full rebind follows.
     */
    public void removeSection(Section section)
    {
        sections.remove(section);
        notifyDataSetChanged();
    }

    private static final class SectionViewHolder
            extends RecyclerView.ViewHolder {
        TextView nameView;
        RecyclerView itemsView;
        TextView showAllView;

        SectionViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.sectionItem_name);
            this.itemsView = (RecyclerView) itemView.findViewById(R.id.sectionItem_recyclerView);
            this.showAllView = (TextView) itemView.findViewById(R.id.sectionItem_showAll);
        }
    }

    /**
     * Holds what one row needs; its fields are package-visible and are read directly in
     * onBindViewHolder.
     */
    public static final class Section {
        final String name;
        com.Prilano.OnDemand.mobile.view.adaptation.ItemListAdapter adapter;
        ShowAllResponseModel showAllModel;
        ContainerType containerType;
        boolean expanded;

        public Section(String name, com.Prilano.OnDemand.mobile.view.adaptation.ItemListAdapter adapter, ShowAllResponseModel showAllModel, ContainerType containerType) {
            this.name = name;
            this.adapter = adapter;
            this.showAllModel =showAllModel;
            this.containerType = containerType;
        }

        /**
         * Takes the adapter as an argument because Section holds no reference to it; every row is
         * rebound, not only this one.
         */
        public void setExpanded(boolean expanded, SectionAdapter sectionAdapter) {
            this.expanded = expanded;
            sectionAdapter.notifyDataSetChanged();
        }
    }
}
