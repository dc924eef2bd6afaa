/* Stand-in for the messenger host's ActionBarLayout: the stack of fragments in LaunchActivity; the top one is on screen. */
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.telegram.ui.Components.LayoutHelper;

public class ActionBarLayout extends LinearLayout {
    public final ArrayList<BaseFragment> fragmentsStack = new ArrayList<>();

    public ActionBarLayout(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
    }

    public boolean presentFragment(BaseFragment fragment) {
        fragment.parentLayout = this;
        if (!fragment.onFragmentCreate()) {
            return false;
        }
        fragmentsStack.add(fragment);
        showLastFragment();
        return true;
    }

    /** Closes the fragment; the one below it comes back, and with none left the window closes. */
    public void removeFragmentFromStack(BaseFragment fragment) {
        fragmentsStack.remove(fragment);
        if (fragmentsStack.isEmpty()) {
            ((Activity) getContext()).finish();
        } else {
            showLastFragment();
        }
    }

    /**
     * Drops the views of the fragments below the top one, and of the top one too when last is
     * true, so that they are built again (with the current settings) when shown.
     */
    public void rebuildAllFragmentViews(boolean last, boolean showLastAfter) {
        for (int a = 0; a < fragmentsStack.size() - (last ? 0 : 1); a++) {
            fragmentsStack.get(a).fragmentView = null;
        }
        if (last) {
            showLastFragment();
        }
    }

    private void showLastFragment() {
        removeAllViews();
        BaseFragment fragment = fragmentsStack.get(fragmentsStack.size() - 1);
        if (fragment.fragmentView == null) {
            fragment.actionBar = new ActionBar(getContext());
            fragment.fragmentView = fragment.createView(getContext());
        }
        addView(fragment.actionBar, LayoutHelper.createLinear(-1, 56));
        addView(fragment.fragmentView, LayoutHelper.createLinear(-1, 0, 1f, 0, 0, 0, 0, 0));
    }
}
