/*
 * Turns one program DTO from the discovery API into a LiveProgram model by choosing a movie,
 * episode or event builder from the type label of the first live program entry. Every branch
 * copies the same schedule, replay and channel fields, reading the channel name, rights, stream
 * flag, call sign and playback id from the first live channel entry. Each branch asks
 * ItemImagesUtils for the image URL and the channel logo URL. Movies use the iconic program image
 * and add release year and genre, while episodes and events use the banner image.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.program.data;

import com.Prilano.OnDemand.common.api.quickplay.data.QPBaseDTOToModelConverter;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPEntitlementsCompoundAttributeDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPLiveChannelsDetailsDTO;
import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPLiveProgramDetailsDTO;
import com.Prilano.OnDemand.common.entitlements.QPEntitlementsCompoundAttributeDTOToEntitlementsConverter;
import com.Prilano.OnDemand.common.program.QPLiveSearchableProgramEpisodeData;
import com.Prilano.OnDemand.common.program.QPLiveSearchableProgramEventData;
import com.Prilano.OnDemand.common.program.QPLiveSearchableProgramMovieData;
import com.Prilano.OnDemand.common.utils.ItemImagesUtils;
import com.Prilano.OnDemand.domain.data.program.LiveProgram;
import com.Prilano.OnDemand.domain.entitlements.Entitlements;
import com.Prilano.OnDemand.domain.usecase.playback.data.QPLivePlaybackData;
import com.Prilano.OnDemand.domain.usecase.program.ProgramType;

import java.util.Collections;
import java.util.List;

/**
 * Converter from {@link QPProgramDTO} to {@link LiveProgram}
 */
public class QPSearchableProgramDTOToProgramConverter extends QPBaseDTOToModelConverter<QPProgramDTO, LiveProgram> {
    String channelLogo;
    /**
     * Builds a movie, episode or event model from the first live program entry and the first live
     * channel entry. An empty list throws IndexOutOfBoundsException. With the GSON implementation,
     * a missing list is copied as an empty one.
     */
    @Override
    public LiveProgram convert(QPProgramDTO qpProgramDTO) {
        // The program name and type come from this live program entry, while the id, channel id,
        // times and replay flags come from the top-level DTO.
        QPLiveProgramDetailsDTO qpLiveProgramDetailsDTO = qpProgramDTO.getLiveProgram().get(0);
        LiveProgram program;
        // ProgramType is switched on as an enum, so a null from fromLabel would throw
        // NullPointerException. Any type other than Movie or Episode falls to the event branch.
        switch (ProgramType.fromLabel(qpLiveProgramDetailsDTO.getProgramType())){
            case Movie:
                // The movie branch takes its image from getIconicImageUrl and adds release year
                // and content genre. Its playback data holds only the live channel playback id
                // passed through Integer.valueOf, with the other two arguments null.
                // getLiveChannel() is called again for each field, the GSON implementation returns
                // a fresh copy each time, and every read takes element 0.
                program = new QPLiveSearchableProgramMovieData.Builder()
                        .setId(qpProgramDTO.getId())
                        .setChannelId(qpProgramDTO.getChannelId())
                        .setChannelName(qpProgramDTO.getLiveChannel().get(0).getName())
                        .setName(qpLiveProgramDetailsDTO.getName())
                        .setProgramReleaseYear(qpLiveProgramDetailsDTO.getProgramReleaseYear())
                        .setImageUrl(ItemImagesUtils.getIconicImageUrl(qpProgramDTO.getProgramImages()))
                        .setContentGenre(qpProgramDTO.getContentGenre())
                        .setStartTime(qpProgramDTO.getStartTime())
                        .setEndTime(qpProgramDTO.getEndTime())
                        .setRestartLookbackEnabled(qpProgramDTO.getRestartLookbackEnabled())
                        .setReplay(qpProgramDTO.getReplay())
                        .setLookbackExpireTime(qpProgramDTO.getLookbackExpireTime())
                        .setDistributionRights(qpProgramDTO.getLiveChannel().get(0).getDistributionRights())
                        .setStreamEnabled(qpProgramDTO.getLiveChannel().get(0).getStreamEnabled())
                        .setCallSign(qpProgramDTO.getLiveChannel().get(0).getCallSign())
                        .setPlaybackData(new QPLivePlaybackData(Integer.valueOf(qpProgramDTO.getLiveChannel().get(0).getPlaybackId()),null,null))
                        .setChannelLogoUrl(ItemImagesUtils.getChannelLogoUrl(qpProgramDTO))
                        .build();
                break;
            case Episode:
                // The episode branch uses the banner image, the episode title from
                // getEpisodeTtile, the episode number, and the season number from
                // getSessionNumber. The live program name is set both as the program name and as
                // the series name.
                program = new QPLiveSearchableProgramEpisodeData.Builder()
                        .setId(qpProgramDTO.getId())
                        .setChannelId(qpProgramDTO.getChannelId())
                        .setChannelName(qpProgramDTO.getLiveChannel().get(0).getName())
                        .setName(qpLiveProgramDetailsDTO.getName())
                        .setEpisodeTitle(qpLiveProgramDetailsDTO.getEpisodeTtile())
                        .setEpisodeNumber(qpLiveProgramDetailsDTO.getEpisodeNumber())
                        .setSeasonNumber(qpLiveProgramDetailsDTO.getSessionNumber())
                        .setImageUrl(ItemImagesUtils.getBannerImageUrl(qpProgramDTO.getProgramImages()))
                        .setSeriesName(qpLiveProgramDetailsDTO.getName())
                        .setStartTime(qpProgramDTO.getStartTime())
                        .setEndTime(qpProgramDTO.getEndTime())
                        .setRestartLookbackEnabled(qpProgramDTO.getRestartLookbackEnabled())
                        .setReplay(qpProgramDTO.getReplay())
                        .setLookbackExpireTime(qpProgramDTO.getLookbackExpireTime())
                        .setDistributionRights(qpProgramDTO.getLiveChannel().get(0).getDistributionRights())
                        .setStreamEnabled(qpProgramDTO.getLiveChannel().get(0).getStreamEnabled())
                        .setCallSign(qpProgramDTO.getLiveChannel().get(0).getCallSign())
                        .setPlaybackData(new QPLivePlaybackData(Integer.valueOf(qpProgramDTO.getLiveChannel().get(0).getPlaybackId()),null,null))
                        .setChannelLogoUrl(ItemImagesUtils.getChannelLogoUrl(qpProgramDTO))
                        .build();
                break;
            default:
                // The default branch builds an event with only the shared fields and the banner
                // image, and this builder's playback setter is named setPlayBackdata.
                program = new QPLiveSearchableProgramEventData.Builder()
                        .setId(qpProgramDTO.getId())
                        .setChannelId(qpProgramDTO.getChannelId())
                        .setChannelName(qpProgramDTO.getLiveChannel().get(0).getName())
                        .setName(qpLiveProgramDetailsDTO.getName())
                        .setImageUrl(ItemImagesUtils.getBannerImageUrl(qpProgramDTO.getProgramImages()))
                        .setStartTime(qpProgramDTO.getStartTime())
                        .setEndTime(qpProgramDTO.getEndTime())
                        .setRestartLookbackEnabled(qpProgramDTO.getRestartLookbackEnabled())
                        .setReplay(qpProgramDTO.getReplay())
                        .setLookbackExpireTime(qpProgramDTO.getLookbackExpireTime())
                        .setDistributionRights(qpProgramDTO.getLiveChannel().get(0).getDistributionRights())
                        .setStreamEnabled(qpProgramDTO.getLiveChannel().get(0).getStreamEnabled())
                        .setCallSign(qpProgramDTO.getLiveChannel().get(0).getCallSign())
                        .setPlayBackdata(new QPLivePlaybackData(Integer.valueOf(qpProgramDTO.getLiveChannel().get(0).getPlaybackId()),null,null))
                        .setChannelLogoUrl(ItemImagesUtils.getChannelLogoUrl(qpProgramDTO))
                        .build();
                break;
        }
        // program is assigned in every branch, including default, which is why it can be returned
        // without an initial value.
        return program;
    }

    private Entitlements getEntitlements(QPProgramDTO qpProgram){
        List<QPEntitlementsCompoundAttributeDTO> entitlements = qpProgram.getEntitlements();
        return QPEntitlementsCompoundAttributeDTOToEntitlementsConverter.convert(entitlements != null ? entitlements : Collections.<QPEntitlementsCompoundAttributeDTO>emptyList());
    }
}
