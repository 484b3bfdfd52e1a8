/*
 * Supplies the UMS address and a flag that can only enable captcha.
 */
package com.Prilano.OnDemand.common.api.quickplay.vstb.configuration.data;

public interface QPStartupConfigurationUmsDTO {

    String getUmsApiURL();

    boolean isReCaptchaEnabled();
}
