/*
 * Holds one CONTACT_CHANGE row: a user id and a change type name. id stays null until
 * ContactChangeDao inserts the row and writes the new key back.
 */
package com.telvetec.Models;

/**
 * A change to a contact (ContactChangeCache.ChangeType name).
 */
public class ContactChange {

    private Long id;
    private int userId;
    private String changeType;

    public ContactChange() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }
}
