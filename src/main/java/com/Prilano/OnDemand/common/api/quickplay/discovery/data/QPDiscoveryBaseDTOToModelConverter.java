/*
 * Base for discovery DTO-to-model converters. It adds one helper that turns a decimal duration
 * string into whole seconds and returns 0 when parsing fails.
 */
package com.Prilano.OnDemand.common.api.quickplay.discovery.data;

import com.Prilano.OnDemand.common.api.quickplay.data.QPBaseDTOToModelConverter;

public abstract class QPDiscoveryBaseDTOToModelConverter<DTO, M> extends QPBaseDTOToModelConverter<DTO, M> {

	protected int parseDurationSec(String duration) {
		int result = 0;
		try {
			double resultD = Double.valueOf(duration);
			// The cast truncates toward zero, so "12.9" gives 12 and "-3.7" gives -3. A null or
			// non-numeric string throws inside the try, so the result stays 0.
			result = (int) resultD;
		} catch (Exception e) {
		}
		return result;
	}
}
