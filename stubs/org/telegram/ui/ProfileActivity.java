/* Stand-in for the messenger host's profile screen: it shows the id of the user it is opened for ("user_id"). */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

import tg.televpn.messenger.R;

public class ProfileActivity extends BaseFragment {

    public ProfileActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        // The host's profile screen shows the user's name, photo and details; this stub only
        // titles an empty page with the id.
        actionBar.setTitle(String.valueOf(arguments.getInt("user_id")));
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
        return fragmentView;
    }
}
