/*
 * Plain entity that SpecificContactDao persists, holding a user id, a kind string and a nullable
 * row id; the no-argument constructor and setters let the DAO fill it column by column when
 * reading.
 */
package com.telvetec.Models;

/**
 * A favourite or secret contact (SpecificContactCache.ContactKind name).
 */
public class SpecificContact {

    private int userId;
    private String type;
    /**
     * Null until SpecificContactDao writes back the row id after an insert.
     */
    private Long id;

    public SpecificContact() {
    }

    public SpecificContact(int userId, String type, Long id) {
        this.userId = userId;
        this.type = type;
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
