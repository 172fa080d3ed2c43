// Stand-in for the Airpush ad SDK's settings, which can't be had here; it keeps nothing.
package com.vclzngrtr.eachhajfb194972;

public final class AdConfig {

    public enum EulaLanguage { ENGLISH }

    public enum AdType { smartwall }

    private AdConfig() {
    }

    public static void setAppId(int appId) {
    }

    public static void setApiKey(String apiKey) {
    }

    public static void setCachingEnabled(boolean cachingEnabled) {
    }

    public static void setPlacementId(int placementId) {
    }

    public static void setEulaLanguage(EulaLanguage language) {
    }
}
