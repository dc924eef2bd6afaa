/*
 * Holds one SAVED_MESSAGES row: the stored selfUserId plus the two message ids it links. id stays
 * null until SavedMessagesDao inserts the row and writes the new key back.
 */
package com.telvetec.Models;

/**
 * Links a saved message id to the id of the original message.
 */
public class SavedMessage {

    private Long id;
    private int selfUserId;
    /**
     * These primitive longs default to 0 and their columns are NOT NULL, so an unset id is stored
     * as 0 rather than NULL.
     */
    private long messageId;
    private long savedMessageId;

    public SavedMessage() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSelfUserId() {
        return selfUserId;
    }

    public void setSelfUserId(int selfUserId) {
        this.selfUserId = selfUserId;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getSavedMessageId() {
        return savedMessageId;
    }

    public void setSavedMessageId(long savedMessageId) {
        this.savedMessageId = savedMessageId;
    }
}
