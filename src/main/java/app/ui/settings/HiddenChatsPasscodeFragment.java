/*
 * Shows one numeric password field on a white frame. The keyboard action either stores the typed
 * passcode for the current account or compares it with the stored one. The value lives in that
 * account's SettingsStore, so each account keeps its own passcode. The back button closes the
 * screen without saving or checking anything.
 */
package app.ui.settings;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.settings.SettingsStore;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

import tg.televpn.messenger.R;

/**
 * Passcode of the hidden chats, kept in SettingsStore. Mode 0 sets a new passcode; mode 2 asks for
 * the stored one and closes once it is entered.
 */
public class HiddenChatsPasscodeFragment extends BaseFragment {

    /**
     * Any value other than 0 takes the checking path, not only 2.
     */
    private final int mode;

    public HiddenChatsPasscodeFragment(int mode) {
        this.mode = mode;
    }

    @Override
    public View createView(Context context) {
        // The title follows the same split: mode 0 shows the "set" title, and every other mode
        // shows the "enter" title.
        actionBar.setTitle(mode == 0 ? LocaleController.getString("SetHiddenChatsPasscode", R.string.SetHiddenChatsPasscode) : LocaleController.getString("EnterHiddenChatsPasscode", R.string.EnterHiddenChatsPasscode));
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the item id of the back button.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        EditText passcodeField = new EditText(context);
        // The number class with the password variation gives a digits-only keypad and hides the
        // typed characters.
        passcodeField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        passcodeField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passcodeField.setOnEditorActionListener((view, actionId, event) -> {
            String passcode = passcodeField.getText().toString();
            if (mode == 0) {
                // In set mode an empty entry is ignored and the screen stays open.
                if (passcode.length() > 0) {
                    SettingsStore.getInstance(currentAccount).setHiddenChatsPasscode(passcode);
                    finishFragment();
                }
            } else if (passcode.equals(SettingsStore.getInstance(currentAccount).getHiddenChatsPasscode())) {
                finishFragment();
            } else {
                // On a mismatch the field is cleared and shows the wrong-passcode error, so the
                // user can retry without leaving the screen.
                passcodeField.setText("");
                passcodeField.setError(LocaleController.getString("WrongHiddenChatsPasscode", R.string.WrongHiddenChatsPasscode));
            }
            // Returns true for every action id, so the keyboard action is always consumed here.
            return true;
        });

        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
        ((FrameLayout) fragmentView).addView(passcodeField, LayoutHelper.createFrame(-1, -2, Gravity.TOP, 20, 20, 20, 0));
        return fragmentView;
    }
}
