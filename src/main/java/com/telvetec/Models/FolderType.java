package com.telvetec.Models;

/**
 * A folder icon: the id is stored for a folder and indexes Theme.folderIcons; selectable types are
 * offered in the icon picker.
 */
public class FolderType {
    private final int id;
    private final int iconRes;
    private final boolean selectable;

    public FolderType(int id, int iconRes, boolean selectable) {
        this.id = id;
        this.iconRes = iconRes;
        this.selectable = selectable;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isSelectable() {
        return selectable;
    }
}
