/*
 * Holds one tracked contact: its userId, a count of unread actions, four action flags, and
 * notification settings (an enable flag, channelId, sound, soundPath, vibrate, priority and led).
 * The no-argument constructor leaves every field at its default, while the full constructor sets
 * all of them at once in field order. daoSession is held apart from these values and set only
 * through its own setter.
 */
package com.telvetec.Models;

/**
 * A contact whose actions are tracked, with its notification settings.
 */
public class SpecialContact {

    /**
     * Only id can be null among the numeric fields. The primitives start at 0 or false and the
     * Strings at null until they are set.
     */
    private Long id;
    private long userId;
    private int unreadActionCount;
    private boolean onlineAction;
    private boolean readAction;
    private boolean sendAction;
    private boolean changePictureAction;
    private boolean notificationEnable;
    private String channelId;
    private String sound;
    private String soundPath;
    private int vibrate;
    private int priority;
    private int led;
    /**
     * transient keeps the session reference out of Java serialization, so a deserialized
     * SpecialContact has a null daoSession until setDaoSession is called again.
     */
    private transient DaoSession daoSession;

    public SpecialContact() {
    }

    /**
     * The arguments follow the field order: id first, led last. Swapping adjacent values of the
     * same type, such as vibrate and priority, still compiles, so positional callers must match
     * this order exactly.
     */
    public SpecialContact(Long id, long userId, int unreadActionCount, boolean onlineAction, boolean readAction, boolean sendAction, boolean changePictureAction, boolean notificationEnable, String channelId, String sound, String soundPath, int vibrate, int priority, int led) {
        this.id = id;
        this.userId = userId;
        this.unreadActionCount = unreadActionCount;
        this.onlineAction = onlineAction;
        this.readAction = readAction;
        this.sendAction = sendAction;
        this.changePictureAction = changePictureAction;
        this.notificationEnable = notificationEnable;
        this.channelId = channelId;
        this.sound = sound;
        this.soundPath = soundPath;
        this.vibrate = vibrate;
        this.priority = priority;
        this.led = led;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * userId is a long here, while ContactChange keeps its userId as an int.
     */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getUnreadActionCount() {
        return unreadActionCount;
    }

    /**
     * The setter stores any value as given, including negatives, with no bounds check.
     */
    public void setUnreadActionCount(int unreadActionCount) {
        this.unreadActionCount = unreadActionCount;
    }

    public boolean getOnlineAction() {
        return onlineAction;
    }

    public void setOnlineAction(boolean onlineAction) {
        this.onlineAction = onlineAction;
    }

    public boolean getReadAction() {
        return readAction;
    }

    public void setReadAction(boolean readAction) {
        this.readAction = readAction;
    }

    public boolean getSendAction() {
        return sendAction;
    }

    public void setSendAction(boolean sendAction) {
        this.sendAction = sendAction;
    }

    public boolean getChangePictureAction() {
        return changePictureAction;
    }

    public void setChangePictureAction(boolean changePictureAction) {
        this.changePictureAction = changePictureAction;
    }

    public boolean getNotificationEnable() {
        return notificationEnable;
    }

    public void setNotificationEnable(boolean notificationEnable) {
        this.notificationEnable = notificationEnable;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public int getVibrate() {
        return vibrate;
    }

    public void setVibrate(int vibrate) {
        this.vibrate = vibrate;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getLed() {
        return led;
    }

    public void setLed(int led) {
        this.led = led;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
