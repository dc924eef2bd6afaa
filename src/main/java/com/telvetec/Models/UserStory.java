/*
 * Mutable holder pairing a user id with maxSendReadId. The id is a boxed Long so that it can be
 * null, and the no-argument constructor with setters lets the fields be filled one at a time.
 */
package com.telvetec.Models;

/**
 * The highest story id read for a user.
 */
public class UserStory {

    private Long id;
    private long userId;
    private int maxSendReadId;

    public UserStory() {
    }

    public UserStory(Long id, long userId, int maxSendReadId) {
        this.id = id;
        this.userId = userId;
        this.maxSendReadId = maxSendReadId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getMaxSendReadId() {
        return maxSendReadId;
    }

    public void setMaxSendReadId(int maxSendReadId) {
        this.maxSendReadId = maxSendReadId;
    }
}
