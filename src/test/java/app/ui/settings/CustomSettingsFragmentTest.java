/*
 * Starts LaunchActivity, whose first screen is the custom settings list, and taps rows by adapter
 * position to check what reaches account 0's SettingsStore. Helpers idle the main looper so
 * clicks, dialogs and pushed screens take effect before the next assertion. They also fetch the
 * top screen's content view and type a passcode with the done action. The passcode test follows
 * the fragment stack to see when the passcode screen opens and closes.
 */
package app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingsStore;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CustomSettingsFragmentTest {
    private LaunchActivity activity;
    private SettingsStore store;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        store = SettingsStore.getInstance(0);
    }

    /** The content of the screen on top, under its action bar. */
    private View content() {
        shadowOf(Looper.getMainLooper()).idle();
        // Callers cast this view to a RecyclerView on the list screen and to an EditText on the
        // passcode screen.
        return ((ViewGroup) activity.actionBarLayout.getChildAt(1)).getChildAt(0);
    }

    private void tap(int position) {
        ((RecyclerView) content()).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void enterPasscode(String passcode) {
        EditText field = (EditText) content();
        field.setText(passcode);
        // IME_ACTION_DONE submits the passcode as the keyboard's done key would.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void appStartShowsCustomSettings() {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "Custom settings", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }

    @Test
    public void togglesFlipStoredSettings() {
        // Row 8 toggles gif as video and row 1 toggles tabs on top, each flipping its stored
        // default.
        tap(8);
        assertTrue(store.isGifAsVideo());
        tap(1);
        assertFalse(store.isTabsOnTop());
    }

    @Test
    public void resetRestoresDefaults() {
        // Non-default values are set first, so the reset at row 18 must restore each one: gif off,
        // tabs on top, font index 0.
        store.setGifAsVideo(true);
        store.setTabsOnTop(false);
        store.setFontIndex(1);
        tap(18);
        assertFalse(store.isGifAsVideo());
        assertTrue(store.isTabsOnTop());
        assertEquals(0, store.getFontIndex());
    }

    @Test
    public void fontChoiceIsStored() {
        tap(15);
        // Row 15 opens a font list. Item 1 is stored as index 1, and the row then shows Medium.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, store.getFontIndex());
        ArrayList<View> found = new ArrayList<>();
        content().findViewsWithText(found, "Medium", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }

    @Test
    public void hiddenChatsPasscodeIsSetThenChecked() {
        // With no passcode stored, row 5 opens a screen to set one. Entering it stores the value
        // and returns to the list, leaving one fragment.
        tap(5);
        enterPasscode("1234");
        assertEquals("1234", store.getHiddenChatsPasscode());
        assertEquals(1, activity.actionBarLayout.fragmentsStack.size());
        tap(5);
        // Once a passcode exists, row 5 opens a check screen. A wrong entry keeps it open with two
        // fragments, and the right one closes it.
        enterPasscode("1");
        assertEquals(2, activity.actionBarLayout.fragmentsStack.size());
        enterPasscode("1234");
        assertEquals(1, activity.actionBarLayout.fragmentsStack.size());
    }
}
