package com.telvetec.Models;

import java.util.List;

/**
 * One in-app ad unit, stored as JSON. adType is a NativeAdManager.AdType ordinal; state is 1
 * loaded, 2 clicked or 3 dismissed since timestamp (ms); the periods are ms, -1 turns a check off.
 */
public class AdConfig {
    private long id;
    private int adType;
    private String unitId;
    private int state;
    private long timestamp;
    private long loadPeriod;
    private long clickPeriod;
    private long dismissPeriod;
    private int adCount;
    private int priority;
    private boolean canDismiss;
    private boolean autoRefresh;
    private List<Long> channelIds;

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

    public boolean canDismiss() {
        return canDismiss;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public List<Long> getChannelIds() {
        return channelIds;
    }
}
