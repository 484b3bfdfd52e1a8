/*
 * Concrete Gson target for the footer; it has no fields, so the footer's JSON content is not kept.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.discovery.data.QPFooterDTO;

public class QPFooterGSON implements QPFooterDTO {

//currently empty
}
