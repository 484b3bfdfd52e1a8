package com.Prilano.OnDemand.common;

/**
 * The name of the backend environment the app talks to.
 */
public class EnvironmentNameHolder {

    private final String environmentName;

    public EnvironmentNameHolder(String environmentName) {
        this.environmentName = environmentName;
    }

    public String getEnvironmentName() {
        return environmentName;
    }
}
