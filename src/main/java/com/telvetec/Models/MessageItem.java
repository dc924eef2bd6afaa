/*
 * Holds one PHONE_CONTACTS row: a contact name and an operation type name, both nullable. id is
 * null until PhoneContactsDao inserts the row and writes the key back.
 */
package com.telvetec.Models;

/**
 * A phone-contact operation (PhoneContactCache.OperationType name) on a contact name.
 */
public class MessageItem {

    private Long id;
    private String name;
    private String type;

    public MessageItem() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
