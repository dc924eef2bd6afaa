/* Stand-in for the messenger host's main window: it hosts the stack of fragments and opens the fork screen its Intent names. */
package org.telegram.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import app.folders.icon.FolderIconManager;
import app.folders.icon.IconPickerSheet;
import app.ui.settings.CustomSettingsFragment;

import org.telegram.messenger.MessagesController;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.BaseFragment;

public class LaunchActivity extends Activity {
    /** Extra naming the class of the fragment to open (the host opens them from its menus); with none, the custom settings open. */
    public static final String EXTRA_FRAGMENT = "fragment";
    /** Extra naming a folder (DialogFilter id) whose icon to choose over the screen, as the host's folder editor does. */
    public static final String EXTRA_FOLDER_ID = "folder_id";

    public ActionBarLayout actionBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        actionBarLayout = new ActionBarLayout(this);
        setContentView(actionBarLayout);
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
        try {
            actionBarLayout.presentFragment((BaseFragment) Class.forName(name != null ? name : CustomSettingsFragment.class.getName()).newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
        if (getIntent().hasExtra(EXTRA_FOLDER_ID)) {
            MessagesController.DialogFilter filter = new MessagesController.DialogFilter();
            filter.id = getIntent().getIntExtra(EXTRA_FOLDER_ID, 0);
            IconPickerSheet sheet = new IconPickerSheet(this, false);
            sheet.setListener(new IconPickerSheet.IconPickListener() {
                @Override
                public void onIconSelected(int iconId) {
                    filter.folderIcon = FolderIconManager.getInstance().findTypeById(iconId);
                    FolderIconManager.getInstance().applyFolderIcon(filter);
                }

                @Override
                public void onRemoveIcon() {
                    FolderIconManager.getInstance().removeFolderIcon(filter);
                }
            });
            sheet.show();
        }
    }
}
