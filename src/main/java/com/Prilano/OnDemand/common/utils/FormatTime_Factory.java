/*
 * Dagger factory that builds a new FormatTime on each get call, passing it the Context taken from
 * the provider given at construction; create is a static way to get the same factory.
 */
package com.Prilano.OnDemand.common.utils;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class FormatTime_Factory implements Factory<FormatTime> {
    private final Provider<Context> cProvider;

    public FormatTime_Factory(Provider<Context> provider) {
        assert provider != null;
        this.cProvider = provider;
    }

    @Override
    public final FormatTime get() {
        return new FormatTime(this.cProvider.get());    }

    public static Factory<FormatTime> create(Provider<Context> provider) {
        return new FormatTime_Factory(provider);
    }
}
