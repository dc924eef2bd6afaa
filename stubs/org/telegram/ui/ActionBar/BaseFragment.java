/* Stand-in for the messenger host's BaseFragment: a screen on the ActionBarLayout stack, with its own ActionBar and view. */
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;

public abstract class BaseFragment {
    /** Made by the ActionBarLayout before createView runs. */
    protected ActionBar actionBar;
    protected View fragmentView;
    protected int currentAccount = UserConfig.selectedAccount;
    protected ActionBarLayout parentLayout;
    protected Bundle arguments;

    public BaseFragment() {
    }

    public BaseFragment(Bundle args) {
        arguments = args;
    }

    public boolean onFragmentCreate() {
        return true;
    }

    public View createView(Context context) {
        return null;
    }

    public ArrayList<ThemeDescription> getThemeDescriptions() {
        return new ArrayList<>();
    }

    public void finishFragment() {
        if (parentLayout != null) {
            parentLayout.removeFragmentFromStack(this);
        }
    }

    public boolean presentFragment(BaseFragment fragment) {
        return parentLayout != null && parentLayout.presentFragment(fragment);
    }

    public Activity getParentActivity() {
        return parentLayout != null ? (Activity) parentLayout.getContext() : null;
    }

    /**
     * This stub shows every dialog at once and returns it; the host's BaseFragment first closes
     * the dialog it showed before, so only one stays open.
     */
    public Dialog showDialog(Dialog dialog) {
        dialog.show();
        return dialog;
    }

    public NotificationCenter getNotificationCenter() {
        return NotificationCenter.getInstance(currentAccount);
    }
}
