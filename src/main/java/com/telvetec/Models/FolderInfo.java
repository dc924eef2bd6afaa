/*
 * Holds one FOLDER row, pairing a filterId with the iconId chosen for it. id stays null until
 * FolderDao inserts the row and copies the assigned key back.
 */
package com.telvetec.Models;

/**
 * The icon chosen for a chat folder (iconId -1 = none).
 */
public class FolderInfo {

    private Long id;
    private int filterId;
    private int iconId;

    public FolderInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
