/*
 * Decides whether to show the sponsorship splash notification and, when it should, calls the
 * listener with the request's title and message. execute uses a request visitor: a concrete
 * request goes through shouldNotify, while the empty request does nothing. shouldNotify reads the
 * last-shown timestamp from the notification settings and compares the elapsed time with the
 * request's interval. It stores the current time whenever it answers true, so the next call
 * measures from that showing.
 */
package com.Prilano.OnDemand.domain.usecase.sponsoreddata.notification;

import com.Prilano.OnDemand.domain.settings.SponsorDataNotificationSettings;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship.CheckSponsorshipRequestModel;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship.CheckSponsorshipRequestModelImpl;
import com.Prilano.OnDemand.domain.usecase.sponsoreddata.checksponsorship.CheckSponsorshipRequestVisitor;

import java.util.concurrent.TimeUnit;

public final class CheckSponsorshipInteractor implements CheckSponsorshipUseCase {

    private final SettingsHolder dependencies;

    public CheckSponsorshipInteractor(SettingsHolder dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final void execute(final CheckSponsorshipRequestModel requestModel, final SponsorshipSplashListener listener) {
        requestModel.accept(new CheckSponsorshipRequestVisitor<Void>(){

            @Override
            public final Void onImpl(CheckSponsorshipRequestModelImpl impl) {
                    if (shouldNotify(impl)) {
                        listener.onSetSponsorshipSplashScreenNotification(impl.title, impl.message);
                    }
                return null;
            }

            @Override
            public final Void onEmpty() {
                return null;
            }
        });
    }

    /**
     * Synchronized so the read, compare and write of the stored timestamp happen as one step per
     * interactor, and two concurrent calls cannot both decide to notify.
     */
    private synchronized boolean shouldNotify(CheckSponsorshipRequestModelImpl impl) {

        final long lastTimeStamp = dependencies.settings.getSponsorDataNotificationTimestamp();

        // For example, an interval of 2 days converts to 172,800,000 milliseconds.
        final long convertedIntervalMillis = TimeUnit.MILLISECONDS.convert(
                impl.intervalDays, TimeUnit.DAYS);

        boolean notify = false;

        // A stored timestamp of 0 means never shown: the first call with any interval notifies,
        // but with an interval of 0 every later call returns false.
        if (impl.intervalDays == 0 && lastTimeStamp > 0 ) {
            // an interval of zero days means the notification is shown only once
            notify = false;
        } else if (lastTimeStamp == 0 || (System.currentTimeMillis() - lastTimeStamp > convertedIntervalMillis)) {
            notify = true;
        }

        // Recording the time only when notifying keeps the interval counted from the last shown
        // splash, not from the last check.
        if (notify) {
            dependencies.settings.setSponsorDataNotificationTimestamp(System.currentTimeMillis());
        }
        return notify;
    }

    public static final class SettingsHolder {
        final SponsorDataNotificationSettings settings;

        public SettingsHolder(SponsorDataNotificationSettings settings) {
            this.settings = settings;
        }
    }
}
