package com.Prilano.OnDemand.domain.data.container;

import com.Prilano.OnDemand.domain.entitlements.Entitlements;

import java.util.List;

/**
 * Metadata for a content container.
 */
public abstract class ContainerItem {
    /**
     * Shared EmptyContainer built when ContainerItem initialises, so Entitlements.EMPTY must be
     * usable by then.
     */
    public static final ContainerItem EMPTY = new EmptyContainer();

    protected String title;
    protected String subtitle;
    protected String description;
    /**
     * The text fields are protected behind final getters, while rank, tags, imageUrl and
     * entitlements are public and writable by any caller.
     */
    public int rank;
    public List<String> tags;
    public String imageUrl;
    public Entitlements entitlements;
    /** Text shown beside the item's title, e.g. a badge. */
    public String extraText;
    /** The playback number of the item's stream. */
    public int networkId;
    /** The stream sources (formats) the item can be played from. */
    public List<String> sourceIds;
    /** Image to show when the item's own image cannot be loaded. */
    public String fallbackImageId;
    /** The item's place in its container, counted from 0. */
    public int position;

    protected ContainerItem(String title, String subtitle, String description,
                               int rank, List<String> tags, Entitlements entitlements, String imageUrl) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.rank = rank;
        // The tags list is stored by reference, so later changes to the caller's list show
        // through.
        this.tags = tags;
        this.entitlements = entitlements;
        this.imageUrl = imageUrl;
    }

    public final String getTitle() { return title; }
    public final String getSubtitle() { return subtitle; }
    public final String getDescription() { return description; }
    /** The key of the item's image, resolved through an ImageURLProvider. */
    public final String getImageKey() { return imageUrl; }

    public abstract <T> T accept(ContainerItemVisitor<T> visitor);
}
