/*
 * Turns one live channel program record into a container item for a live sports rail. Records
 * whose resource type is "channels" become a channel item built field by field from the record and
 * its chosen image. Every other resource type becomes the shared ContainerItem.EMPTY.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.container.data;

import com.Prilano.OnDemand.common.api.quickplay.discovery.channel.identity.QPLiveChannelId;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPDiscoveryBaseDTOToModelConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPImageCompoundDTO;
import com.Prilano.OnDemand.common.api.quickplay.playback.data.QPLiveChannelProgramDTO;
import com.Prilano.OnDemand.common.utils.ItemImagesUtils;
import com.Prilano.OnDemand.domain.data.container.ChannelContainerItem;
import com.Prilano.OnDemand.domain.data.container.ChannelContainerItemBuilder;
import com.Prilano.OnDemand.domain.data.container.ContainerItem;

public class QPLiveSportsContainerDTOToContainerItemConverter extends QPDiscoveryBaseDTOToModelConverter<QPLiveChannelProgramDTO, ContainerItem> {
    private String parentContainerLayout;

    public QPLiveSportsContainerDTOToContainerItemConverter(String parentContainerLayout) {
        this.parentContainerLayout = parentContainerLayout;
    }

    @Override
    public ContainerItem convert(QPLiveChannelProgramDTO src) {
        ContainerItem result;
        // A switch on a String throws NullPointerException when the resource type is null. Any
        // other value maps to ContainerItem.EMPTY.
        switch (src.getResourceType()) {
            case "channels":
                result = createContainerChannelItem(src);
                break;
            default:
                result = ContainerItem.EMPTY;
        }
        return result;
    }

    /**
     * Builds the channel item from the record. The image is the one
     * ItemImagesUtils.getIconicImageRecord picks from the program images, and that image's aspect
     * ratio and href fill the description and subtitle.
     */
    private ChannelContainerItem createContainerChannelItem(QPLiveChannelProgramDTO src) {
        QPLiveChannelId id = new QPLiveChannelId(src.getId());
        QPImageCompoundDTO image = ItemImagesUtils.getIconicImageRecord(src.getProgramImages());
        ChannelContainerItemBuilder builder = new ChannelContainerItemBuilder();
        builder.channelId = id;
        builder.title = src.getProgramName();
        builder.description = image.getAspectRatio();
        builder.subtitle = image.getHref();
        // The playback id must be a decimal integer string: "12" gives rank 12, while null or
        // "abc" makes Integer.parseInt throw NumberFormatException and stops the whole conversion.
        builder.rank = Integer.parseInt(src.getChannelPlaybackId());
        builder.tags = src.getAudienceMeasurementSDK();
        return builder.build();
    }

}
