/*
 * Save-to-history response type that adds no fields of its own. The header behind getHeader comes
 * from the shared personalization response base class.
 */
package com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.personalization.data.gson.QPPersonalizationBasicResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.personalization.history.data.QPSaveToHistoryResponseDTO;

public class QPSaveToHistoryResponseGSON extends QPPersonalizationBasicResponseGSON implements QPSaveToHistoryResponseDTO {
}
