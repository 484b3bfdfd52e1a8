package com.ixletor.vstb.exposed.player.v4.info.metadata;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Object use to store meta tag information
 *
 * @see com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTag
 */
public final class MetaTagInformation {

    /**
     * This is a private copy of the caller's list. It may hold null elements, so every loop below
     * skips nulls.
     */
    private final List<MetaTag> tags;

    /**
     * Constructor - empty meta data information
     */
    public MetaTagInformation() {
        // No tags: both lookups return empty results and getTags() returns an empty list.
        this(new ArrayList<MetaTag>());
    }

    /**
     * Constructor - specific meta tag object
     *
     * @param tags collection of meta tags, must not be null
     * @throws IllegalArgumentException in case provided collection is null
     */
    public MetaTagInformation(final List<MetaTag> tags) {
        // A null list is rejected here. Null elements inside the list are accepted and kept.
        if (tags == null) {
            throw new IllegalArgumentException("Provided collection of Meta Tags must not be null");
        }

        // Later changes to the caller's list do not show up here. Only the list is copied; the
        // MetaTag objects are shared.
        this.tags = new ArrayList<>(tags);
    }

    /**
     * Getter - get found tag id from provided list
     *
     * @return set containing non-empty tag ids, never null;
     * set size will be equal or less than available meta data tags.
     */
    public final Set<String> getTagIds() {
        final Set<String> tagIds = new HashSet<>();
        for (final MetaTag tag : tags) {
            if (tag != null) {
                final String tagId = tag.getId();
                // Null ids and UNKNOWN_ID are left out. Equal ids collapse, so two "TIT2" tags
                // give one entry.
                if (!TextUtils.isEmpty(tagId)) {
                    tagIds.add(tagId);
                }
            }
        }
        return tagIds;
    }

    /**
     * Getter - get tag information by id.
     * If id is not available in the list but type matches, then that meta tag will be added to return as well.
     *
     * @param id tag information to return
     * @return list of meta tags with provided id (or type), never null; list size will be equal
     * or less than available meta data tags.
     */
    public final List<MetaTag> getTagsById(final String id) {
        final List<MetaTag> foundTags = new ArrayList<>();
        for (final MetaTag tag : tags) {
            if (tag != null) {
                final String tagId = tag.getId();
                final String tagType = tag.getType();
                // Matches on either id or type. TextUtils.equals treats two nulls as equal, so a
                // null id matches tags whose id or type is null. Passing "" matches tags with
                // UNKNOWN_ID.
                if (TextUtils.equals(id, tagId)
                        || TextUtils.equals(id, tagType)) {
                    foundTags.add(tag);
                }
            }
        }
        return foundTags;
    }

    /**
     * Getter - get unmodifiable list of meta tags
     *
     * @return list of meta tags, never null
     */
    public final List<MetaTag> getTags() {
        // This is a read-only view over the internal copy, not a snapshot; the tags themselves
        // stay mutable objects.
        return Collections.unmodifiableList(tags);
    }

}
