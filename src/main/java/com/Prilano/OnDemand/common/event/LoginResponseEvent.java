/*
 * Wraps one login response DTO so that receivers can read the server's reply.
 */
package com.Prilano.OnDemand.common.event;

import com.Prilano.OnDemand.common.api.quickplay.ums.login.data.QPLoginResponseDTO;

public class LoginResponseEvent {

    QPLoginResponseDTO qpLoginResponseDTO;

    public LoginResponseEvent(QPLoginResponseDTO qpLoginResponseDTO) {
        this.qpLoginResponseDTO = qpLoginResponseDTO;
    }

    public QPLoginResponseDTO getQpLoginResponseDTO() {
        return qpLoginResponseDTO;
    }
}
