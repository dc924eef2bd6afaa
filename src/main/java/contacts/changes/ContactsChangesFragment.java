/*
 * Screen listing the current account's logged contact changes, with an action bar, an empty-state
 * text and a list backed by ContactsChangesAdapter. Tapping a row opens that contact's profile, a
 * long press asks to delete one entry, and the action bar delete item asks to clear them all. Both
 * confirmations change ContactChangeCache first, then reload and notify the adapter. Whether the
 * delete item is added and the empty text hidden depends on the item count when the view is
 * created. getThemeDescriptions links these views to theme colour keys.
 */
package contacts.changes;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.data.cache.ContactChangeCache;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Cells.h4;
import org.telegram.ui.Components.EmptyTextProgressView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.ProfileActivity;

import tg.televpn.messenger.R;

public class ContactsChangesFragment extends BaseFragment {

    private ContactsChangesAdapter adapter;
    private RecyclerListView recyclerView;
    private EmptyTextProgressView emptyView;
    private LinearLayoutManager layoutManager;

    /**
     * Id of the delete-all action bar item; id -1 is the back button, and both are dispatched in
     * the click listener set up in createView.
     */
    private int menuId = 1;

    @Override
    public View createView(final Context context) {

        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("ContactsChanges", R.string.ContactsChanges));
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == menuId) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(LocaleController.getString("AppName", R.string.AppName));
                    builder.setMessage(LocaleController.getString("AreYouSureClearAllChanges", R.string.AreYouSureClearAllChanges));
                    builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The whole cache is cleared before the reload, so the adapter then
                            // reads an empty list; the empty text is shown directly rather than by
                            // checking the count again.
                            ContactChangeCache.getInstance(currentAccount).clear();
                            adapter.loadChanges();
                            adapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    });
                    builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
                    builder.create();
                    builder.show();
                }
            }
        });

        // The adapter loads its data in its own constructor, so getItemCount below already
        // reflects the stored changes.
        adapter = new ContactsChangesAdapter(getParentActivity());

        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        emptyView = new EmptyTextProgressView(context);
        emptyView.setText(LocaleController.getString("NoResult", R.string.NoResult));
        emptyView.showTextView();
        emptyView.setShowAtCenter(true);
        // The delete item is added and the empty text hidden only when changes exist at creation
        // time.
        if (adapter.getItemCount() > 0) {
            actionBar.createMenu().addItemWithWidth(menuId, R.drawable.chats_delete, AndroidUtilities.dp(56));
            emptyView.setVisibility(View.GONE);
        }
        // The empty text is added to the frame first, so the list added later is drawn above it.
        frameLayout.addView(emptyView, LayoutHelper.createFrame(-1, -1.0F));

        recyclerView = new RecyclerListView(context);
        recyclerView.setVerticalScrollBarEnabled(true);
        // Item and layout animations are turned off, and the layout manager below reports no
        // predictive animations, so notifyDataSetChanged redraws the list without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setInstantClick(true);
        recyclerView.setLayoutAnimation(null);
        recyclerView.setTag(4);
        layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollbarPosition(LocaleController.isRTL ? RecyclerListView.SCROLLBAR_POSITION_LEFT : RecyclerListView.SCROLLBAR_POSITION_RIGHT);

        recyclerView.setAdapter(adapter);

        recyclerView.setOnItemClickListener((view, position) -> {
            openProfile(view, position);
        });
        frameLayout.addView(recyclerView, LayoutHelper.createFrame(-1, -1.0F));
        recyclerView.setOnItemLongClickListener((view, position) -> {
            return confirmClearItem(context, view, position);
        });

        return fragmentView;
    }

    /**
     * Reads the user id of the tapped change and opens its profile only if checkCanOpenChat allows
     * it; positions without a change are ignored, and any exception is swallowed.
     */
    private void openProfile(View view, int position) {
        try {
            if (adapter.getChange(position) == null) return;
            Bundle args = new Bundle();
            args.putInt("user_id", adapter.getChange(position).getUserId());
            if (MessagesController.getInstance(currentAccount).checkCanOpenChat(args, this)) {
                presentFragment(new ProfileActivity(args));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows a confirmation for one row; the position is captured when the dialog opens, and OK
     * deletes the change found at that position, then reloads the list. Returns true, so the long
     * press is reported as handled.
     */
    private boolean confirmClearItem(Context context, View view, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(LocaleController.getString("AppName", R.string.AppName));
        builder.setMessage(LocaleController.getString("AreYouSureClearOneChange", R.string.AreYouSureClearOneChange));
        builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ContactChangeCache.getInstance(currentAccount).deleteById(adapter.getChange(position).getId());
                adapter.loadChanges();
                adapter.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
        builder.create();
        builder.show();
        return true;
    }

    @Override
    public ArrayList<ThemeDescription> getThemeDescriptions() {
        ArrayList<ThemeDescription> themeDescriptions = new ArrayList<>();

        themeDescriptions.add(new ThemeDescription(fragmentView, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, "windowBackgroundWhite"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, "actionBarDefault"));
        themeDescriptions.add(new ThemeDescription(recyclerView, ThemeDescription.FLAG_LISTGLOWCOLOR, null, null, null, null, "actionBarDefault"));

        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_ITEMSCOLOR, null, null, null, null, "actionBarDefaultIcon"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_TITLECOLOR, null, null, null, null, "actionBarDefaultTitle"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SELECTORCOLOR, null, null, null, null, "actionBarDefaultSelector"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SEARCH, null, null, null, null, "actionBarDefaultSearch"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SEARCHPLACEHOLDER, null, null, null, null, "actionBarDefaultSearchPlaceholder"));

        themeDescriptions.add(new ThemeDescription(recyclerView, ThemeDescription.FLAG_SELECTOR, null, null, null, null, "listSelectorSDK21"));

        themeDescriptions.add(new ThemeDescription(emptyView, ThemeDescription.FLAG_TEXTCOLOR, null, null, null, null, "emptyListPlaceholder"));

        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{View.class}, Theme.dividerPaint, null, null, "divider"));
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{h4.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlackText"));

        return themeDescriptions;
    }

}
