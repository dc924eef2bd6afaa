package com.telvetec.Models;

/**
 * A row of the notification service table.
 */
public class NotificaionMessageService {

    private Long id;

    public NotificaionMessageService() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
