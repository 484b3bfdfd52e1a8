/*
 * Declares what a view needs to show one item: text rows, image and logo URL providers, primary
 * and secondary click handlers, progress and flags, live-schedule numbers and times, a channel id
 * and a layout type. Visitors dispatch on the concrete kind through accept. The nested enums name
 * layout and image-size categories, and an ItemDataType can be recovered from its int ordinal.
 */
package com.Prilano.OnDemand.common.view.adaptation;

import com.Prilano.OnDemand.common.view.adaptation.handlers.ItemClickHandler;
import com.Prilano.OnDemand.domain.data.channel.identity.ChannelId;
import com.Prilano.OnDemand.domain.service.ImageURLProvider;

public interface ItemData {

    enum ItemDataType {
        IMAGE_RATIO_16_9,
        IMAGE_RATIO_2_3,
        IMAGE_RATIO_4_3,
        SHOW_ALL_ITEM,
        GUIDE,
        CAST_AND_CREW,
        EMPTY;

        /**
         * This is a linear search by ordinal, so it depends on declaration order: fromValue(0)
         * gives IMAGE_RATIO_16_9 and fromValue(3) gives SHOW_ALL_ITEM, while negative values or
         * anything from 7 up give null. Inserting or reordering constants changes which int maps
         * to which type.
         */
        public static ItemDataType fromValue(int value) {
            for (ItemDataType itemDataType : ItemDataType.values()) {
                if (itemDataType.ordinal() == value) {
                    return itemDataType;
                }
            }
            return null;
        }
    }

    enum ImageDataType {
        IMAGE_RATIO_16_9_WIDTH,
        IMAGE_RATIO_16_9_HEIGHT,
        IMAGE_RATIO_2_3_WIDTH,
        IMAGE_RATIO_2_3_HEIGHT,
        IMAGE_RATIO_4_3_WIDTH,
        IMAGE_RATIO_4_3_HEIGHT,
        IMAGE_RATIO_4_3_WIDTH_CHANNELS,
        IMAGE_RATIO_4_3_HEIGHT_CHANNELS,
        IMAGE_RATIO_EMPTY_WIDTH,
        IMAGE_RATIO_EMPTY_HEIGHT
    }

    <T> T accept(ItemDataVisitor<T> visitor);

    String getTitle();
    String getSubtitle();
    String getThirdRowText();
    String getCallSign();

    ImageURLProvider getImageUrlProvider();
    ImageURLProvider getLogoImageUrlProvider();

    ItemClickHandler getItemPrimaryClickHandler();

    ItemClickHandler getItemSecondaryClickHandler();

    int getProgress();

    boolean isNew();

    boolean shouldDisplaySmallerImage();

    /**
     * Translates to the container name associated with the item
     */
    String getContainerName();

    /**
     * This is the one mutator in the interface; every other member here only reads.
     */
    void setContainerName(String containerName);

    String programName();
    String programImageUrl();

    boolean shouldShowPlayIcon();

    boolean shouldShowTitle();

    int getEpisodeNumberForLive();

    int getSeasonNumberForLive();

    long getStartTimeForLive();

    long getEndTimeForLive();

    ChannelId getChannelId();

    ItemDataType getItemType();

    boolean subscriptionRequired();

}
