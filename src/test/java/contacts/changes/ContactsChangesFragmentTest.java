/*
 * Drives ContactsChangesFragment inside LaunchActivity under Robolectric. Before each test the
 * account-0 ContactChangeCache is cleared and seeded with two changes. Views are located by
 * position in actionBarLayout. Child 1 is the fragment content, whose child 0 is the empty view
 * and child 1 the RecyclerView; child 0 is the action bar. Text checks use findViewsWithText,
 * which matches any descendant containing the text regardless of case. Dialogs are confirmed
 * through the latest AlertDialog's positive button, followed by an idle so the resulting list
 * update runs.
 */
package contacts.changes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.data.cache.ContactChangeCache;

import com.telvetec.Models.ContactChange;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProfileActivity;

@RunWith(RobolectricTestRunner.class)
public class ContactsChangesFragmentTest {
    private ContactChangeCache cache;
    private LaunchActivity activity;

    @Before
    public void setUp() {
        // The cache is a per-account singleton, so clearing it removes changes left by earlier
        // tests.
        cache = ContactChangeCache.getInstance(0);
        cache.clear();
        // User 11 is added before user 22, so 22 is the newest and belongs in row 0.
        add(11, ContactChangeCache.ChangeType.NAME);
        add(22, ContactChangeCache.ChangeType.PHOTO);
        // EXTRA_FRAGMENT tells LaunchActivity which fragment class to open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra(LaunchActivity.EXTRA_FRAGMENT, ContactsChangesFragment.class.getName());
        activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        // Running posted work lays out the list, so that view holders exist for both rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void add(int userId, ContactChangeCache.ChangeType type) {
        ContactChange change = new ContactChange();
        change.setUserId(userId);
        // The type is stored by its enum name, which is also the text the row shows.
        change.setChangeType(type.name());
        cache.add(change);
    }

    private ViewGroup content() {
        return (ViewGroup) activity.actionBarLayout.getChildAt(1);
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // each row asked for has to be on screen.
        return ((RecyclerView) content().getChildAt(1)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean shows(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsStoredChangesNewestFirst() {
        assertTrue(shows(row(0), "22") && shows(row(0), "PHOTO"));
        assertTrue(shows(row(1), "11") && shows(row(1), "NAME"));
        // With entries present, the empty view is gone.
        assertEquals(View.GONE, content().getChildAt(0).getVisibility());
    }

    @Test
    public void longPressAndOkDeletesOneChange() {
        // performLongClick returns true only when a listener handled the press.
        assertTrue(row(0).performLongClick());
        confirm();
        // Only the long-pressed newest change (22) is deleted, so 11 moves up to row 0.
        assertEquals(1, cache.getLatestChanges().size());
        assertTrue(shows(row(0), "11"));
    }

    @Test
    public void clearAllEmptiesTheListAndShowsTheEmptyView() {
        // Child 2 of the action bar holds the menu, and its first item clears all changes.
        ViewGroup menu = (ViewGroup) ((ViewGroup) activity.actionBarLayout.getChildAt(0)).getChildAt(2);
        menu.getChildAt(0).performClick();
        confirm();
        assertTrue(cache.getLatestChanges().isEmpty());
        // No rows remain, and the empty view becomes visible with "No result".
        assertEquals(0, ((RecyclerView) content().getChildAt(1)).getChildCount());
        assertEquals(View.VISIBLE, content().getChildAt(0).getVisibility());
        assertTrue(shows(content().getChildAt(0), "No result"));
    }

    @Test
    public void tapOpensTheProfileWithUserId() {
        // Row 1 is user 11. The tap pushes a ProfileActivity as the second fragment, and "11" then
        // appears in the layout.
        row(1).performClick();
        assertTrue(activity.actionBarLayout.fragmentsStack.get(1) instanceof ProfileActivity);
        assertTrue(shows(activity.actionBarLayout, "11"));
    }
}
