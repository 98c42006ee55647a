/*
 * Data holder that Gson fills from the remote config JSON, read only through getters. Boxed fields
 * stay null when the JSON omits them, so callers supply defaults (30 minutes for intervalMinutes);
 * primitive fields read 0 instead. ads feeds AdManager's placement map, and flags backs
 * FeatureFlags.
 */
package com.quavator.code.data.bean;

import java.util.List;
import java.util.Map;

/**
 * The remote config, as the backend sends it in JSON. Times are in seconds, maxVpnTime and
 * intervalMinutes in minutes.
 */
public class AppConfiguration {
    private Integer startPageTime;
    private int loadFinishTime;
    private int maxVpnTime;
    private Integer intervalMinutes;
    private List<AdConfig> ads;
    /**
     * A missing key, a null value or a null map reads as off in FeatureFlags.
     */
    private Map<String, Boolean> flags;

    public Integer getStartPageTime() {
        return startPageTime;
    }

    public int getLoadFinishTime() {
        return loadFinishTime;
    }

    public int getMaxVpnTime() {
        return maxVpnTime;
    }

    public Integer getIntervalMinutes() {
        return intervalMinutes;
    }

    public List<AdConfig> getAds() {
        return ads;
    }

    public Map<String, Boolean> getFlags() {
        return flags;
    }

    /** An ad placement: its place, its ad type (insert, fullscreen or native) and the network's unit id. */
    public static class AdConfig {
        /**
         * place keys AdManager.adConfigMap; a type other than insert or fullscreen, null included,
         * gives a native ad.
         */
        private String place;
        private String type;
        private String unitId;

        public String getPlace() {
            return place;
        }

        public String getType() {
            return type;
        }

        public String getUnitId() {
            return unitId;
        }
    }
}
