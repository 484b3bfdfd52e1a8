package com.Prilano.OnDemand.mobile;

import com.Prilano.OnDemand.common.CommonApplication;
import com.Prilano.OnDemand.common.di.CommonDependenciesComponent;
import com.Prilano.OnDemand.common.di.CommonDependenciesModule;
import com.Prilano.OnDemand.mobile.di.DaggerMobileComponent;

/**
 * The application class of the phone and tablet app: CommonApplication, whose one dependency graph
 * is the mobile component.
 */
public class MobileApplication extends CommonApplication {

    @Override
    protected CommonDependenciesComponent createComponent(CommonDependenciesModule module) {
        return DaggerMobileComponent.builder().commonDependenciesModule(module).build();
    }
}
