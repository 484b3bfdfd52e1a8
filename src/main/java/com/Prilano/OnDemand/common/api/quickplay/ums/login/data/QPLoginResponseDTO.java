/*
 * Read-only view of a login response that adds session, user account, token and its expiry, CAN
 * list and GUID to the basic fields of QPUMSBasicResponseDTO.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.login.data;

import com.Prilano.OnDemand.common.api.quickplay.ums.data.QPUMSBasicResponseDTO;

import java.util.List;

public interface QPLoginResponseDTO extends QPUMSBasicResponseDTO{
    QPLoginResponseDataSessionDTO getSession();
    QPLoginResponseDataUserAccountDTO getUserAccount();
    String getTtoken();
    long getTokenExpiry();
    List<QPCanResponseDTO> getCanList();
    String getGUID();
}
