/*
 * Holds process-wide static values: a container DTO, a live channel program DTO, an id and a
 * program name, each reached through a static getter and setter pair. Nothing is instantiated, so
 * every setter overwrites the one shared value and a getter returns whatever the latest setter
 * stored, or null before any call. QPContainerDTOToContainerItemConverter.convert stores each DTO
 * it receives here.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.container;

import com.Prilano.OnDemand.common.api.quickplay.discovery.container.data.QPContainerDTO;
import com.Prilano.OnDemand.common.api.quickplay.playback.data.QPLiveChannelProgramDTO;

public class CommonDTO {


    private static QPLiveChannelProgramDTO qpLiveChannelProgramDTO;
    private static QPContainerDTO qpContainerDTO;
    private static String Id;
    private static String programName;

    public static String getProgramName() {
        return programName;
    }

    public static void setProgramName(String programName) {
        CommonDTO.programName = programName;
    }

    public static String getId() {
        return Id;
    }

    public static void setId(String id) {
        Id = id;
    }

    public static QPContainerDTO getQpContainerDTO() {
        return qpContainerDTO;
    }

    public static void setQpContainerDTO(QPContainerDTO qpContainerDTO) {
        CommonDTO.qpContainerDTO = qpContainerDTO;
    }

    public static QPLiveChannelProgramDTO getQpLiveChannelProgramDTO() {
        return qpLiveChannelProgramDTO;
    }

    public static void setQpLiveChannelProgramDTO(QPLiveChannelProgramDTO qpLiveChannelProgramDTO) {
        CommonDTO.qpLiveChannelProgramDTO = qpLiveChannelProgramDTO;
    }

}
