/*
 * Maps chat-list folders (dialog filters) to icon types and stores each folder's chosen icon in
 * the per-account FolderCache. Constructing the singleton clears and refills a shared static
 * catalogue of eight FolderType entries, ids 0 to 7, all marked selectable. findTypeForFilter
 * first uses a stored icon id and otherwise maps the filter's flags to a type. getFilterDrawable
 * then uses that type's id as an index into Theme.folderIcons. applyFolderIcon writes entries and
 * removeFolderIcon deletes them, and every cache call resolves UserConfig.selectedAccount at the
 * moment it runs.
 */
package app.folders.icon;

import android.graphics.drawable.Drawable;

import com.telvetec.Models.FolderInfo;
import com.telvetec.Models.FolderType;

import app.data.cache.FolderCache;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.Theme;

import tg.televpn.messenger.R;

public class FolderIconManager {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * manager to other threads.
     */
    private static volatile FolderIconManager instance;
    /**
     * Static and shared by every instance, so any further construction through the public
     * constructor clears and refills this same list.
     */
    private static List<FolderType> allTypes = new ArrayList<>();
    private static List<FolderType> filteredTypes;

    public FolderIconManager() {
        initTypes();
    }

    public static FolderIconManager getInstance() {
        // The volatile field is read once into a local, so the fast path costs a single volatile
        // read and the lock is taken only while no instance exists yet.
        FolderIconManager local = instance;
        if (local == null) {
            synchronized (FolderIconManager.class) {
                local = instance;
                if (local == null) {
                    instance = local = new FolderIconManager();
                }
            }
        }
        return local;
    }

    private static void initTypes(){
        allTypes.clear();
        allTypes.add(new FolderType(0, R.drawable.tab_all, true));
        allTypes.add(new FolderType(1, R.drawable.tab_user, true));
        allTypes.add(new FolderType(2, R.drawable.tab_group, true));
        allTypes.add(new FolderType(3, R.drawable.tab_supergroup, true));
        allTypes.add(new FolderType(4, R.drawable.tab_channel, true));
        allTypes.add(new FolderType(5, R.drawable.tab_bot, true));
        allTypes.add(new FolderType(6, R.drawable.tab_favorite, true));
        allTypes.add(new FolderType(7, R.drawable.tab_unread, true));
    }

    // Stores the filter's chosen icon, or -1 when it has none.
    public void applyFolderIcon(MessagesController.DialogFilter dialogFilter) {
        if (dialogFilter == null) return;
        // Looked up before branching so that an existing entry is updated in place rather than
        // saved a second time.
        FolderInfo folderInfo = FolderCache.getInstance(UserConfig.selectedAccount).getById(dialogFilter.id);
        if (dialogFilter.folderIcon != null) {
            if (folderInfo == null) {
                folderInfo = new FolderInfo();
                folderInfo.setFilterId(dialogFilter.id);
                folderInfo.setIconId(dialogFilter.folderIcon.getId());
                FolderCache.getInstance(UserConfig.selectedAccount).save(folderInfo);
            } else {
                // The save is skipped when the stored id already matches the filter's icon.
                if (folderInfo.getIconId() != dialogFilter.folderIcon.getId()) {
                    folderInfo.setIconId(dialogFilter.folderIcon.getId());
                    FolderCache.getInstance(UserConfig.selectedAccount).save(folderInfo);
                }
            }
        } else {
            if (folderInfo == null) {
                folderInfo = new FolderInfo();
                folderInfo.setFilterId(dialogFilter.id);
                // Storing -1 matches no catalogue id. findTypeForFilter then returns null for this
                // filter instead of falling back to its flags, because an entry now exists.
                folderInfo.setIconId(-1);
                FolderCache.getInstance(UserConfig.selectedAccount).save(folderInfo);
            } else {
                // Unlike the branch above, this one saves even when the stored id is already -1.
                folderInfo.setIconId(-1);
                FolderCache.getInstance(UserConfig.selectedAccount).save(folderInfo);
            }
        }
    }

    public List<FolderType> getSelectableTypes() {
        // Built lazily on the first call and never rebuilt, so later changes to allTypes do not
        // appear here. With the current catalogue it holds all eight types.
        if (filteredTypes == null) {
            filteredTypes = new ArrayList<>();
            for (FolderType f : allTypes) {
                if (f.isSelectable()) {
                    filteredTypes.add(f);
                }
            }
        }
        return filteredTypes;
    }

    public Drawable getFilterDrawable(MessagesController.DialogFilter dialogFilter) {
        // The type id is the index into Theme.folderIcons, and a null filter uses index 0.
        if (dialogFilter == null) return Theme.folderIcons.get(0);
        FolderType type = findTypeForFilter(dialogFilter);
        // Yields null when there is no stored icon and the flags match no case. For example, a
        // filter with flags 32 and no cache entry gets no drawable.
        if (type != null) return Theme.folderIcons.get(type.getId());
        return null;
    }

    public FolderType findTypeById(int iconId) {
        for (FolderType folderType : allTypes) {
            if (folderType.getId() == iconId) return folderType;
        }
        return null;
    }


    // A stored icon wins; otherwise the type is derived from the filter flags.
    public FolderType findTypeForFilter(MessagesController.DialogFilter dialogFilter) {
        if (dialogFilter == null) return null;
        FolderInfo folderInfo = FolderCache.getInstance(UserConfig.selectedAccount).getById(dialogFilter.id);
        if (folderInfo != null) {
            // A stored id of -1 returns null here and skips the flag mapping below.
            return findTypeById(folderInfo.getIconId());
        }
        // The switch matches the whole flags value exactly, so combinations not listed fall to
        // default. Flags 3 maps to type 1, while flags 12 returns null.
        switch (dialogFilter.flags) {
            case 1:
            case 2:
            case 3:
                return findTypeById(1);
            case 4:
                return findTypeById(2);
            case 8:
                return findTypeById(4);
            case 16:
                return findTypeById(5);
            case 95:
                return  findTypeById(7);
            default:
                return null;
        }
    }

    public List<FolderType> getAllTypes(){
        // Returns the live shared list, so callers that modify it change every later findTypeById
        // lookup.
        return allTypes;
    }

    public void removeFolderIcon(MessagesController.DialogFilter filter) {
        if (filter == null) return;
        // After deletion, findTypeForFilter falls back to the filter's flags again. Storing -1
        // through applyFolderIcon would block that fallback instead.
        FolderCache.getInstance(UserConfig.selectedAccount).deleteByFilterId(filter.id);
    }
}
