/*
 * Turns a Retrofit response into a SponsorshipConfig. The HTTP code becomes heartbeatIntervalSecs,
 * and a case-insensitive "yes" in x-tf-access sets checkEnabled. An integer in x-tf-status becomes
 * splashIntervalDays. A missing header leaves false or 0, and a status that does not parse is
 * logged and stays 0.
 */
package com.Prilano.OnDemand.common.api.quickplay.sponsoreddata;

import com.Prilano.OnDemand.domain.data.e.SponsorshipConfig;
import com.Prilano.infras.logging.Logger;
import com.Prilano.infras.logging.Loggers;

import retrofit2.Response;

public class SponsorshipResponseToSponsorshipConverter {

    private static final String LOG_TAG = "SponsorshipResponseToSponsorshipConverter";
    private static final String YES = "yes";
    public final static String XTF_ACCESS = "x-tf-access";
    public final static String XTF_STATUS = "x-tf-status";

    private final Logger logger = Loggers.logger;

    public SponsorshipConfig convert(Response sponsorshipResponse){

        boolean access = false;
        int status = 0;

        int httpCode = sponsorshipResponse.code();
        logger.warn(LOG_TAG, "http code: " + httpCode);

        final String xtfAccess = sponsorshipResponse.headers().get(XTF_ACCESS);
        if (xtfAccess != null) {
            access = xtfAccess.equalsIgnoreCase(YES);
            logger.warn(LOG_TAG, "xtf access: " + access);
        }

        final String xtfHeaderStatus = sponsorshipResponse.headers().get(XTF_STATUS);
        if (xtfHeaderStatus != null) {
            try {
                // For example, "7" gives 7, while "7d" throws and leaves status at 0.
                status = Integer.parseInt(xtfHeaderStatus);
                logger.warn(LOG_TAG, "xtf status: " + status);
            } catch (NumberFormatException e) {
                logger.debug(LOG_TAG, "Fail to parse xtf-status:", e);
            }
        }

        final SponsorshipConfig.Builder builder = new SponsorshipConfig.Builder();
        builder.heartbeatIntervalSecs = httpCode;
        builder.checkEnabled = access;
        builder.splashIntervalDays = status;
        return new SponsorshipConfig(builder);
    }
}
