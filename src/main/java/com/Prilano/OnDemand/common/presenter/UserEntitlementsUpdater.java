/*
 * Refreshes the user's entitlements through a silent login and reacts to the result. update runs
 * the silent login use case through an action executor tagged LOGIN on the given activity. It does
 * this only when the settings report that no relogin is needed; otherwise it does nothing and no
 * callback follows. A result marked changed notifies the cache manager, an unchanged result does
 * nothing, and an expired session is passed to the listener.
 */
package com.Prilano.OnDemand.common.presenter;

import android.support.v4.app.FragmentActivity;

import com.Prilano.OnDemand.common.di.CommonDependenciesProviderSupplier;
import com.Prilano.OnDemand.common.usecase.action.SilentLoginUseCaseAction;
import com.Prilano.OnDemand.domain.cache.CacheManager;
import com.Prilano.OnDemand.domain.settings.UmsSettings;
import com.Prilano.OnDemand.domain.usecase.login.silentLogin.SilentLoginRequestModel;
import com.Prilano.OnDemand.domain.usecase.login.silentLogin.SilentLoginResponse;
import com.Prilano.OnDemand.domain.usecase.login.silentLogin.SilentLoginResponseVisitor;
import com.Prilano.OnDemand.domain.usecase.login.silentLogin.SilentLoginResult;
import com.Prilano.OnDemand.domain.usecase.login.silentLogin.SilentLoginUseCase;
import com.Prilano.infras.action.ActionExecutor;
import com.Prilano.infras.action.ResponseCallback;

public class UserEntitlementsUpdater implements ResponseCallback<SilentLoginResponse> {

    private FragmentActivity fragmentActivity;
    private UserEntitlementsUpdaterListener listener;
    private CacheManager cacheManager;
    private UmsSettings umsSettings;

    /**
     * The cache manager and settings come from the shared dependency provider once, at
     * construction. Every later call to update uses these same instances.
     */
    public UserEntitlementsUpdater(FragmentActivity fragmentActivity, UserEntitlementsUpdaterListener listener) {
        cacheManager = CommonDependenciesProviderSupplier.PROVIDER.getCacheManager();
        umsSettings = CommonDependenciesProviderSupplier.PROVIDER.getUMSSettings();
        this.fragmentActivity = fragmentActivity;
        this.listener = listener;
    }

    public void update() {
        if (!umsSettings.isReloginNeeded()) {
            final ActionExecutor actionExecutor = CommonDependenciesProviderSupplier.PROVIDER.getActionExecutor(
                    fragmentActivity, "LOGIN");
            actionExecutor.restartLoader(
                    new SilentLoginUseCaseAction(
                            CommonDependenciesProviderSupplier.PROVIDER.getUseCaseProvider()
                                    .locate(SilentLoginUseCase.class)),
                    new SilentLoginRequestModel(),
                    this);
        }
    }

    @Override
    public void onResponse(SilentLoginResponse response) {
        // A new visitor is created for each response and works through the cache manager and
        // listener fields.
        response.accept(new SilentLoginResponseVisitor<Void>() {
            @Override
            public Void visitResult(SilentLoginResult silentLoginResult) {
                if (silentLoginResult.changed) {
                    cacheManager.userEntitlementsChanged();
                }
                return null;
            }

            @Override
            public Void visitSessionExpired() {
                listener.onInvalidSessionError();
                return null;
            }
        });
    }

    /**
     * The owner implements this to handle an expired session. It is the only outcome reported
     * back, because entitlement changes go to the cache manager instead.
     */
    public interface UserEntitlementsUpdaterListener {
        void onInvalidSessionError();
    }
}
