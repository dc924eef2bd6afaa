package contacts.changes;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.notify.EventLogger;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.ui.ActionBar.e2;
import org.telegram.ui.ActionBar.f2;
import org.telegram.ui.ActionBar.q1;
import org.telegram.ui.ActionBar.v1;
import org.telegram.ui.ActionBar.x1;
import org.telegram.ui.Cells.h4;
import org.telegram.ui.Components.mu;
import org.telegram.ui.Components.wx;
import org.telegram.ui.Components.yv;
import org.telegram.ui.ProfileActivity;

import tg.televpn.messenger.R;

/**
 * Screen of logged contact changes. It has a menu action that clears all entries, and a long press
 * deletes one.
 */
public class ContactsChangesFragment extends x1 {

    private ContactsChangesAdapter adapter;
    private wx recyclerView;
    private mu emptyView;
    private LinearLayoutManager layoutManager;

    /**
     * Id of the clear-all menu item; the back button reports -1.
     */
    private int menuId = 1;

    @Override
    public View s(final Context context) {

        g.setAllowOverlayTitle(true);
        g.setTitle(LocaleController.getString("ContactsChanges", R.string.ContactsChanges));
        g.setBackButtonImage(R.drawable.ic_ab_back);
        g.setActionBarMenuOnItemClick(new q1.f_2() {
            @Override
            public void b(int id) {
                if (id == -1) {
                    w();
                } else if (id == menuId) {
                    v1.i_2 builder = new v1.i_2(context);
                    builder.q(LocaleController.getString("AppName", R.string.AppName));
                    builder.i(LocaleController.getString("AreYouSureClearAllChanges", R.string.AreYouSureClearAllChanges));
                    builder.o(LocaleController.getString("OK", R.string.OK), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // After clearing, the list is reloaded and redrawn, and the empty view
                            // is shown. The clear-all item stays in the menu.
                            EventLogger.getInstance(d_4).clearHistory();
                            adapter.loadChanges();
                            adapter.h();
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    });
                    builder.k(LocaleController.getString("Cancel", R.string.Cancel), null);
                    builder.a();
                    builder.x();
                }
            }
        });

        // The adapter is built before the empty view because its count decides whether the
        // clear-all item is added and the placeholder hidden. That check runs only once, when the
        // view is created.
        adapter = new ContactsChangesAdapter(T());

        e_4 = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) e_4;

        emptyView = new mu(context);
        emptyView.setText(LocaleController.getString("NoResult", R.string.NoResult));
        emptyView.c();
        emptyView.setShowAtCenter(true);
        if (adapter.c() > 0) {
            g.t().f(menuId, R.drawable.chats_delete, AndroidUtilities.dp(56));
            emptyView.setVisibility(View.GONE);
        }
        // The empty view is added before the list, so the list is drawn above it in the
        // FrameLayout.
        frameLayout.addView(emptyView, yv.a(-1, -1.0F));

        recyclerView = new wx(context);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setInstantClick(true);
        recyclerView.setLayoutAnimation(null);
        recyclerView.setTag(4);
        layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean P1() {
                return false;
            }
        };
        layoutManager.M2(1); // vertical orientation
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalScrollbarPosition(LocaleController.isRTL ? wx.SCROLLBAR_POSITION_LEFT : wx.SCROLLBAR_POSITION_RIGHT);

        recyclerView.setAdapter(adapter);

        // A tap opens the profile of the user whose change is in that row.
        recyclerView.setOnItemClickListener((view, position) -> {
            openProfile(view, position);
        });
        frameLayout.addView(recyclerView, yv.a(-1, -1.0F));
        // A long press always consumes the event and asks for confirmation before deleting.
        recyclerView.setOnItemLongClickListener((view, position) -> {
            return confirmClearItem(context, view, position);
        });

        return e_4;
    }

    /**
     * Rows without a change are ignored. checkCanOpenChat must allow the chat before the profile
     * opens, and any exception is swallowed.
     */
    private void openProfile(View view, int position) {
        try {
            if (adapter.getChange(position) == null) return;
            Bundle args = new Bundle();
            args.putInt("user_id", adapter.getChange(position).getUserId());
            if (MessagesController.getInstance(d_4).checkCanOpenChat(args, this)) {
                C0(new ProfileActivity(args));
            }
        } catch (Exception e) {

        }
    }

    private boolean confirmClearItem(Context context, View view, int position) {
        v1.i_2 builder = new v1.i_2(context);
        builder.q(LocaleController.getString("AppName", R.string.AppName));
        builder.i(LocaleController.getString("AreYouSureClearOneChange", R.string.AreYouSureClearOneChange));
        builder.o(LocaleController.getString("OK", R.string.OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The entry is looked up again when OK is pressed, using the position from the
                // long press.
                EventLogger.getInstance(d_4).deleteEntry(adapter.getChange(position).getId());
                adapter.loadChanges();
                adapter.h();
            }
        });
        builder.k(LocaleController.getString("Cancel", R.string.Cancel), null);
        builder.a();
        builder.x();
        return true;
    }

    /**
     * Theme keys for the background, action bar, list selector, empty placeholder, dividers and
     * text, so the screen recolours on theme changes.
     */
    @Override
    public ArrayList<f2> Y() {
        ArrayList<f2> themeDescriptions = new ArrayList<>();

        themeDescriptions.add(new f2(e_4, f2.p, null, null, null, null, "windowBackgroundWhite"));
        themeDescriptions.add(new f2(g, f2.p, null, null, null, null, "actionBarDefault"));
        themeDescriptions.add(new f2(recyclerView, f2.E, null, null, null, null, "actionBarDefault"));

        themeDescriptions.add(new f2(g, f2.v, null, null, null, null, "actionBarDefaultIcon"));
        themeDescriptions.add(new f2(g, f2.w, null, null, null, null, "actionBarDefaultTitle"));
        themeDescriptions.add(new f2(g, f2.x, null, null, null, null, "actionBarDefaultSelector"));
        themeDescriptions.add(new f2(g, f2.Q, null, null, null, null, "actionBarDefaultSearch"));
        themeDescriptions.add(new f2(g, f2.P, null, null, null, null, "actionBarDefaultSearchPlaceholder"));

        themeDescriptions.add(new f2(recyclerView, f2.B, null, null, null, null, "listSelectorSDK21"));

        themeDescriptions.add(new f2(emptyView, f2.r, null, null, null, null, "emptyListPlaceholder"));

        themeDescriptions.add(new f2(recyclerView, 0, new Class[]{View.class}, e2.l0, null, null, "divider"));
        themeDescriptions.add(new f2(recyclerView, 0, new Class[]{h4.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlackText"));

        return themeDescriptions;
    }

}
