/*
 * Holds one chat-list ad: what the row shows, where and until when it is shown, what it opens, its
 * tracking URLs, its notification content and a count of hits left. AdDialogDao stores every field
 * except icon in the AD_DIALOG table through these accessors. Gson fills the same fields from push
 * JSON. id is a boxed Long so that null can mean the row has not been inserted yet.
 */
package com.telvetec.Models;

import android.graphics.Bitmap;

/**
 * An ad shown as a dialog in the chat list. Gson reads it from the push JSON, whose keys are
 * these field names.
 */
public class AdDialog {

    /**
     * Null until insert; AdDialogDao then sets it to the new row id and treats a non-null id as a
     * stored row.
     */
    private Long id;
    private int notificationId;
    private int position;
    private long expireTime;
    /**
     * Stored in the MUTE column as 1 or 0.
     */
    private boolean mute;
    private int unreadCount;
    private String title;
    private String message;
    private long date;
    private String url;
    private String targetPackage;
    /**
     * A single string, kept in one TEXT column however many URLs it holds.
     */
    private String impressionUrls;
    private String pendingUrl;
    private String itemId;
    private String notificationTitle;
    private String notificationText;
    private String notificationImage;
    private String notificationIcon;
    /**
     * Stored in a NOT NULL column; 0 when the JSON leaves it out.
     */
    private int hitsLeft;
    /** The icon drawn in the list; not stored and not read from JSON. */
    private transient Bitmap icon;

    /**
     * AdDialogDao.readEntity calls this no-argument constructor to create a blank entity before
     * filling it.
     */
    public AdDialog() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Named getMute instead of isMute; AdDialogDao calls it by this name.
     */
    public boolean getMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTargetPackage() {
        return targetPackage;
    }

    public void setTargetPackage(String targetPackage) {
        this.targetPackage = targetPackage;
    }

    public String getImpressionUrls() {
        return impressionUrls;
    }

    public void setImpressionUrls(String impressionUrls) {
        this.impressionUrls = impressionUrls;
    }

    public String getPendingUrl() {
        return pendingUrl;
    }

    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public String getNotificationImage() {
        return notificationImage;
    }

    public void setNotificationImage(String notificationImage) {
        this.notificationImage = notificationImage;
    }

    public String getNotificationIcon() {
        return notificationIcon;
    }

    public void setNotificationIcon(String notificationIcon) {
        this.notificationIcon = notificationIcon;
    }

    public int getHitsLeft() {
        return hitsLeft;
    }

    public void setHitsLeft(int hitsLeft) {
        this.hitsLeft = hitsLeft;
    }

    /**
     * Null until setIcon is called, since neither Gson nor the DAO fills it.
     */
    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
