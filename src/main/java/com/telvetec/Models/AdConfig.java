/*
 * Plain holder that Gson fills from stored JSON. Fields missing from the JSON keep the Java
 * defaults of 0, false or null. Only state and timestamp have setters, so they are the only fields
 * that code changes after loading. Nested types group the network settings, the per-network app
 * ids and the IronSource app key.
 */
package com.telvetec.Models;

import java.util.List;

/**
 * Ad config, stored as JSON, in two uses. As one in-app unit: adType is a NativeAdManager.AdType
 * ordinal; state is 1 loaded, 2 clicked or 3 dismissed since timestamp (ms); the periods are ms,
 * -1 turns a check off. As the ad-network config: the networks, placements and units that enable
 * each network, and its app ids.
 */
public class AdConfig {
    private long id;
    private int adType;
    private String unitId;
    /**
     * 0, the default when the JSON has no state, is none of the codes 1 to 3.
     */
    private int state;
    private long timestamp;
    private long loadPeriod;
    private long clickPeriod;
    private long dismissPeriod;
    private int adCount;
    private int priority;
    private boolean canDismiss;
    private boolean autoRefresh;
    /**
     * null when the JSON has no channelIds list, so check it before iterating.
     */
    private List<Long> channelIds;
    private NetworkSettings networkSettings;
    private List<PlacementConfig> placements;
    private AppIds appIds;
    private List<AdUnit> adUnits;
    private IronSourceConfig ironSourceConfig;

    public long getId() {
        return id;
    }

    public int getAdType() {
        return adType;
    }

    public String getUnitId() {
        return unitId;
    }

    public int getState() {
        return state;
    }

    /**
     * Set it together with setTimestamp, because a state counts as holding since timestamp.
     */
    public void setState(int state) {
        this.state = state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getLoadPeriod() {
        return loadPeriod;
    }

    public long getClickPeriod() {
        return clickPeriod;
    }

    public long getDismissPeriod() {
        return dismissPeriod;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Named canDismiss instead of isCanDismiss; Gson reads the field itself, so the JSON key is
     * "canDismiss".
     */
    public boolean canDismiss() {
        return canDismiss;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public List<Long> getChannelIds() {
        return channelIds;
    }

    public NetworkSettings getNetworkSettings() {
        return networkSettings;
    }

    public List<PlacementConfig> getPlacements() {
        return placements;
    }

    public AppIds getAppIds() {
        return appIds;
    }

    public List<AdUnit> getAdUnits() {
        return adUnits;
    }

    public IronSourceConfig getIronSourceConfig() {
        return ironSourceConfig;
    }

    /**
     * Holds the network entries and the per-network configs; either list is null when the JSON
     * omits it.
     */
    public static class NetworkSettings {
        private List<AdNetworkEntry> entries;
        private List<NetworkConfig> networks;

        public List<AdNetworkEntry> getEntries() {
            return entries;
        }

        public List<NetworkConfig> getNetworks() {
            return networks;
        }
    }

    /**
     * One id per network, plus an app key for Mintegral; any id missing from the JSON is null.
     */
    public static class AppIds {
        private String liftoffAppId;
        private String mintegralAppId;
        private String mintegralAppKey;
        private String smaatoPublisherId;
        private String unityGameId;

        public String getLiftoffAppId() {
            return liftoffAppId;
        }

        public String getMintegralAppId() {
            return mintegralAppId;
        }

        public String getMintegralAppKey() {
            return mintegralAppKey;
        }

        public String getSmaatoPublisherId() {
            return smaatoPublisherId;
        }

        public String getUnityGameId() {
            return unityGameId;
        }
    }

    /**
     * Holds the IronSource app key, which is null when absent.
     */
    public static class IronSourceConfig {
        private String appKey;

        public String getAppKey() {
            return appKey;
        }
    }
}
