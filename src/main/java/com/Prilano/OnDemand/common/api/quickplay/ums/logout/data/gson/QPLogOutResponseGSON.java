/*
 * Gson response type for logout that adds no fields of its own, reusing those of the shared basic
 * response class and exposing them through the logout DTO interface.
 */
package com.Prilano.OnDemand.common.api.quickplay.ums.logout.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.ums.data.gson.QPUMSBasicResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.ums.logout.data.QPLogOutResponseDTO;

public class QPLogOutResponseGSON extends QPUMSBasicResponseGSON implements QPLogOutResponseDTO
{
}
