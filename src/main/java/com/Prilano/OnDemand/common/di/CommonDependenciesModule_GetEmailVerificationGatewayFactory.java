/*
 * Hands out an EmailVerificationGateway from CommonDependenciesModule.getEmailVerificationGateway,
 * which takes no inputs. A null return throws a NullPointerException carrying the message passed
 * to checkNotNull.
 */
package com.Prilano.OnDemand.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.Prilano.OnDemand.domain.usecase.login.EmailVerificationGateway;

public final class CommonDependenciesModule_GetEmailVerificationGatewayFactory implements Factory<EmailVerificationGateway> {
    private final CommonDependenciesModule module;

    public CommonDependenciesModule_GetEmailVerificationGatewayFactory(CommonDependenciesModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final EmailVerificationGateway get() {
        return Preconditions.checkNotNull(this.module.getEmailVerificationGateway(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call wraps the given module in a new factory; the module is the only dependency.
     */
    public static Factory<EmailVerificationGateway> create(CommonDependenciesModule module) {
        return new CommonDependenciesModule_GetEmailVerificationGatewayFactory(module);
    }
}
