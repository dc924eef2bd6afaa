/*
 * Drives the folder icon picker through LaunchActivity and checks what FolderIconManager then
 * reports for a folder. A picked icon is stored per folder id and wins over the type the folder's
 * flags give. Removing it brings back the flag-derived type, while applying a null icon stores a
 * none value that hides even that. Helpers build bare dialog filters, open the picker as the
 * folder editor does and search the dialog's views depth-first. The two tests use different folder
 * ids, 501 and 502.
 */
package app.folders.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.MessagesController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class FolderIconsTest {
    private final FolderIconManager manager = FolderIconManager.getInstance();

    private static MessagesController.DialogFilter filter(int id, int flags) {
        MessagesController.DialogFilter filter = new MessagesController.DialogFilter();
        filter.id = id;
        filter.flags = flags;
        return filter;
    }

    /** Opens the picker for a folder as the host's folder editor does. */
    private IconPickerSheet openPicker(int folderId) {
        // The folder id extra makes LaunchActivity open the picker. Idling the main looper lets
        // the dialog show before it is fetched as the latest dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra(LaunchActivity.EXTRA_FOLDER_ID, folderId);
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return (IconPickerSheet) ShadowDialog.getLatestDialog();
    }

    /**
     * Pre-order search that tests the view itself, then each child subtree in turn, and returns
     * the first match or null.
     */
    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void pickedCellIconIsStoredForTheFolderAndRemoveDeletesIt() {
        IconPickerSheet sheet = openPicker(501);
        RecyclerListView list = (RecyclerListView) find(sheet.getWindow().getDecorView(), view -> view instanceof RecyclerListView);
        // Eight icon cells are shown. Clicking child 6 stores type 6 for folder 501, as the next
        // assertion shows.
        assertEquals(8, list.getChildCount());
        list.getChildAt(6).performClick();
        // Flags 4 alone give type 2, so matching type 6 shows the stored pick is used first. The
        // sheet also closes after a pick.
        assertSame(manager.findTypeById(6), manager.findTypeForFilter(filter(501, 4)));
        assertFalse(sheet.isShowing());

        sheet = openPicker(501);
        // The row is found by its label, and clicking it deletes the stored icon and closes the
        // sheet.
        find(sheet.getWindow().getDecorView(), view -> view instanceof TextView && ((TextView) view).getText().equals("Remove Folder Icon")).performClick();
        // without a stored icon the folder's flags give its type again
        assertSame(manager.findTypeById(2), manager.findTypeForFilter(filter(501, 4)));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void typeComesFromStoredIconElseFromFlags() {
        // With no stored icon for folder 502, the type comes from the flags: 3 gives type 1, 8
        // gives type 4, 95 gives type 7, and 5 matches no type.
        assertSame(manager.findTypeById(1), manager.findTypeForFilter(filter(502, 3)));
        assertSame(manager.findTypeById(4), manager.findTypeForFilter(filter(502, 8)));
        assertSame(manager.findTypeById(7), manager.findTypeForFilter(filter(502, 95)));
        assertNull(manager.findTypeForFilter(filter(502, 5)));

        MessagesController.DialogFilter filter = filter(502, 8);
        filter.folderIcon = manager.findTypeById(5);
        // applyFolderIcon stores the filter's folderIcon for its id. getFilterDrawable then
        // returns the Theme.folderIcons entry at index 5 for type 5.
        manager.applyFolderIcon(filter);
        assertSame(Theme.folderIcons.get(5), manager.getFilterDrawable(filter));
        // clearing the icon stores "none", which also hides the type the flags would give
        filter.folderIcon = null;
        manager.applyFolderIcon(filter);
        assertNull(manager.getFilterDrawable(filter));
        // A null filter falls back to the first entry of Theme.folderIcons.
        assertSame(Theme.folderIcons.get(0), manager.getFilterDrawable(null));
    }
}
