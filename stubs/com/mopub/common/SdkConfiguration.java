// Stand-in for the MoPub SDK (com.mopub): there is no ad server here.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Nothing reads these settings here: this stub's MoPub.initializeSdk ignores its configuration,
 * where the SDK applies them.
 */
public class SdkConfiguration {
    final String adUnitId;
    MoPubLog.LogLevel logLevel;
    final Map<String, Map<String, String>> mediatedNetworkConfigurations = new HashMap<>();

    private SdkConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static class Builder {
        private final SdkConfiguration sdkConfiguration;

        public Builder(String adUnitId) {
            sdkConfiguration = new SdkConfiguration(adUnitId);
        }

        public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
            sdkConfiguration.logLevel = logLevel;
            return this;
        }

        public Builder withMediatedNetworkConfiguration(String adapterConfigurationClass, Map<String, String> configuration) {
            sdkConfiguration.mediatedNetworkConfigurations.put(adapterConfigurationClass, configuration);
            return this;
        }

        public SdkConfiguration build() {
            return sdkConfiguration;
        }
    }
}
