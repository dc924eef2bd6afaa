/*
 * A settings screen that lists the app's custom options as rows in a RecyclerListView.
 * onFragmentCreate gives each row a fixed position by incrementing rowCount. The adapter maps each
 * position to a cell type and binds its text and current value from the per-account SettingsStore.
 * The click listener uses the same positions to flip or open each setting. Because the positions
 * are shared state, onFragmentCreate must run before the view is created and bound.
 */
package app.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingsStore;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Cells.EmptyCell;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextColorCell;
import org.telegram.ui.Cells.TextDetailSettingsCell;
import org.telegram.ui.Cells.TextSettingsCell;
import org.telegram.ui.Components.AlertsCreator;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

import tg.televpn.messenger.R;

/**
 * Every setting lives in SettingsStore, so the fragment reads and writes the store directly. It
 * keeps no copies of the values, apart from the row positions.
 */
public class CustomSettingsFragment extends BaseFragment {

    /**
     * Starts at -1, which is not assigned in onFragmentCreate. Comparisons against it therefore
     * depend on some code setting a real position.
     */
    private int proxyCheckRow = -1;
    /**
     * Advanced once per row in onFragmentCreate, ending at 19 for positions 0 to 18. getItemCount
     * returns this value.
     */
    private int rowCount = 0;
    /**
     * Created in createView and also referenced by getThemeDescriptions, so theming only targets
     * it once the view exists.
     */
    private RecyclerListView recyclerView;

    /**
     * Kept in a field so the reset and font handlers can ask it to rebind rows after a change.
     */
    private SettingsAdapter adapter;

    /**
     * Positions of the gray separator rows. The numbering does not follow display order:
     * secondSpacerRow is 3 and firstSpacerRow is 6.
     */
    private int firstSpacerRow;
    private int secondSpacerRow;
    private int thirdSpacerRow;
    private int fourthSpacerRow;
    /**
     * Header and action rows for the privacy section, plus the font row shown under other
     * settings. The position is set in onFragmentCreate.
     */
    private int privacyHeaderRow;
    private int hideChatsRow;
    private int fontRow;

    /**
     * Confirmation toggles. Each position is compared in getItemViewType, onBindViewHolder and the
     * click listener.
     */
    private int confirmationHeaderRow;
    private int stickerRow;
    private int voiceRow;
    private int gifRow;

    private int resetHeaderRow;
    private int resetRow;

    /**
     * tabsInBottomRow displays the inverse of the stored tabs-on-top value.
     */
    private int tabsHeaderRow;
    private int tabsInBottomRow;
    private int swipeOnTabsRow;

    /**
     * gifAsVideoRow is declared here but is placed in the confirmation section by
     * onFragmentCreate, at position 8.
     */
    private int otherSettingsHeaderRow;
    private int gifAsVideoRow;
    private int persianDateRow;

    /**
     * Pairs views and cell classes with theme color keys so a theme change can recolor them. The
     * string arrays name the field inside each cell class that the key colors. It refers to
     * recyclerView, fragmentView and actionBar, so it is only useful after createView.
     */
    @Override
    public ArrayList<ThemeDescription> getThemeDescriptions() {
        ArrayList<ThemeDescription> themeDescriptions = new ArrayList<>();

        // Gives every row cell class except headers-only and spacers the white background key.
        themeDescriptions.add(new ThemeDescription(recyclerView, ThemeDescription.FLAG_CELLBACKGROUNDCOLOR, new Class[]{HeaderCell.class, TextCheckCell.class, TextDetailSettingsCell.class, TextColorCell.class, TextSettingsCell.class}, null, null, null, "windowBackgroundWhite"));
        themeDescriptions.add(new ThemeDescription(fragmentView, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, "windowBackgroundGray"));

        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, "actionBarDefault"));
        themeDescriptions.add(new ThemeDescription(recyclerView, ThemeDescription.FLAG_LISTGLOWCOLOR, null, null, null, null, "actionBarDefault"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_ITEMSCOLOR, null, null, null, null, "actionBarDefaultIcon"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_TITLECOLOR, null, null, null, null, "actionBarDefaultTitle"));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SELECTORCOLOR, null, null, null, null, "actionBarDefaultSelector"));
        themeDescriptions.add(new ThemeDescription(recyclerView, ThemeDescription.FLAG_SELECTOR, null, null, null, null, "listSelectorSDK21"));

        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{View.class}, Theme.dividerPaint, null, null, "divider"));

        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{HeaderCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlueHeader"));
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextCheckCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlackText"));
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextCheckCell.class}, new String[]{"valueTextView"}, null, null, null, "windowBackgroundWhiteGrayText2"));

        // The two checkBox entries bind both the unchecked and the checked track colors of the
        // switch.
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextCheckCell.class}, new String[]{"checkBox"}, null, null, null, "switchTrack"));
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextCheckCell.class}, new String[]{"checkBox"}, null, null, null, "switchTrackChecked"));

        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextColorCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlackText"));

        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextSettingsCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlackText"));
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextSettingsCell.class}, new String[]{"valueTextView"}, null, null, null, "windowBackgroundWhiteValueText"));

        // Spacer cells are tinted with a background filter rather than a plain background color.
        themeDescriptions.add(new ThemeDescription(recyclerView, ThemeDescription.FLAG_BACKGROUNDFILTER, new Class[]{ShadowSectionCell.class}, null, null, null, "windowBackgroundGrayShadow"));

        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextDetailSettingsCell.class}, new String[]{"textView"}, null, null, null, "windowBackgroundWhiteBlackText"));
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextDetailSettingsCell.class}, new String[]{"valueTextView"}, null, null, null, "windowBackgroundWhiteGrayText2"));
        return themeDescriptions;
    }

    /**
     * Assigns consecutive positions in display order: the tabs section first, then privacy,
     * confirmation, other settings and reset. To add a row, insert an assignment here at the point
     * it should appear. The same field must also be handled in isEnabled, getItemViewType,
     * onBindViewHolder and the click listener. Returning true allows the fragment to open.
     */
    @Override
    public boolean onFragmentCreate() {

        // Position 0. Each post-increment hands out the current count and then advances it, so the
        // tabs rows take 0 to 2.
        tabsHeaderRow = rowCount++;
        tabsInBottomRow = rowCount++;
        swipeOnTabsRow = rowCount++;

        secondSpacerRow = rowCount++;

        privacyHeaderRow = rowCount++;
        hideChatsRow = rowCount++;

        firstSpacerRow = rowCount++;

        confirmationHeaderRow = rowCount++;
        gifAsVideoRow = rowCount++;
        stickerRow = rowCount++;
        voiceRow = rowCount++;
        gifRow = rowCount++;

        thirdSpacerRow = rowCount++;

        otherSettingsHeaderRow = rowCount++;
        persianDateRow = rowCount++;
        fontRow = rowCount++;

        // The last three rows are positions 16 to 18, which leaves rowCount at 19.
        fourthSpacerRow = rowCount++;
        resetHeaderRow = rowCount++;
        resetRow = rowCount++;
        return true;


    }

    /**
     * Builds the action bar and a full-screen list backed by SettingsAdapter. It wires a single
     * click listener that dispatches on the row position fixed in onFragmentCreate.
     */
    @Override
    public View createView(Context context) {
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("CustomSetting", R.string.CustomSetting));
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // The back button arrives here as id -1, so tapping it closes the fragment.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        // Exit when running under an unexpected package name
        try {
            // If the package name lacks the substring, the process is killed and the VM exits
            // before any view is built.
            final String packageName = context.getPackageName();
            if (!packageName.contains("vpn.mes")) {
                // killProcess is followed by System.exit as a second way of ending the run.
                Process.killProcess(Process.myPid());
                System.exit(1);
            }
        } catch (Exception e) {
        }

        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;
        frameLayout.setBackgroundColor(Theme.getColor("windowBackgroundGray"));

        recyclerView = new RecyclerListView(context);
        // With no item animator or layout animation, toggled rows update in place without
        // transition effects.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutAnimation(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        recyclerView.setVerticalScrollBarEnabled(false);
        frameLayout.addView(recyclerView, LayoutHelper.createFrame(RecyclerListView.LayoutParams.MATCH_PARENT, RecyclerListView.LayoutParams.MATCH_PARENT));
        // The adapter reads row positions on every bind, so onFragmentCreate must already have
        // filled them in.
        recyclerView.setAdapter(adapter = new SettingsAdapter(context));
        recyclerView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each toggle reads the stored value, saves its negation and sets the visible
                // switch to the new value. The cell is updated directly rather than rebound.
                // Example: if sticker confirmation is false, it is stored as true and the switch
                // is checked.
                if (position == stickerRow) {
                    boolean enabled = !SettingsStore.getInstance(currentAccount).isConfirmBeforeSendSticker();
                    SettingsStore.getInstance(currentAccount).setConfirmBeforeSendSticker(enabled);
                    // The cast is guarded because the clicked view is only expected, not
                    // guaranteed, to be a TextCheckCell.
                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(enabled);
                    }
                } else if (position == voiceRow) {
                    boolean enabled = !SettingsStore.getInstance(currentAccount).isConfirmBeforeSendVoice();
                    SettingsStore.getInstance(currentAccount).setConfirmBeforeSendVoice(enabled);
                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(enabled);
                    }
                } else if (position == gifRow) {
                    boolean enabled = !SettingsStore.getInstance(currentAccount).isConfirmBeforeSendGif();
                    SettingsStore.getInstance(currentAccount).setConfirmBeforeSendGif(enabled);
                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(enabled);
                    }
                } else if (position == tabsInBottomRow) {
                    // The row shows the inverse of isTabsOnTop. tabsOnTop is the old top value, so
                    // after storing !tabsOnTop the visible check becomes tabsOnTop. Example: top
                    // true, stored false, check shown true.
                    boolean tabsOnTop = SettingsStore.getInstance(currentAccount).isTabsOnTop();
                    SettingsStore.getInstance(currentAccount).setTabsOnTop(!tabsOnTop);
                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(tabsOnTop);
                    }
                    // Tab placement affects other screens, so every fragment in the stack is
                    // rebuilt. The null check covers a fragment that is not attached to a layout.
                    if (parentLayout != null) {
                        parentLayout.rebuildAllFragmentViews(false, false);
                    }
                } else if (position == swipeOnTabsRow) {
                    boolean enabled = !SettingsStore.getInstance(currentAccount).isSwipeOnTabs();
                    SettingsStore.getInstance(currentAccount).setSwipeOnTabs(enabled);
                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(enabled);
                    }
                    // Swipe-on-tabs also changes other screens, so they are rebuilt the same way
                    // as for tab placement.
                    if (parentLayout != null) {
                        parentLayout.rebuildAllFragmentViews(false, false);
                    }
                } else if (position == gifAsVideoRow) {
                    boolean enabled = !SettingsStore.getInstance(currentAccount).isGifAsVideo();
                    SettingsStore.getInstance(currentAccount).setGifAsVideo(enabled);
                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(enabled);
                    }
                } else if (position == persianDateRow) {
                    boolean enabled = !SettingsStore.getInstance(currentAccount).isPersianDate();
                    SettingsStore.getInstance(currentAccount).setPersianDate(enabled);
                    if (view instanceof TextCheckCell) {
                        ((TextCheckCell) view).setChecked(enabled);
                    }
                } else if (position == resetRow) {
                    // After reset, notifyDataSetChanged rebinds every row so the switches and the
                    // font value show the restored store values.
                    SettingsStore.getInstance(currentAccount).reset();
                    adapter.notifyDataSetChanged();
                    // The toast needs an activity context, so it is skipped when the fragment has
                    // no parent activity.
                    if (getParentActivity() != null) {
                        Toast.makeText(getParentActivity(), LocaleController.getString("ResetCustomSettingText", R.string.ResetCustomSettingText), Toast.LENGTH_SHORT).show();
                    }
                    // Other screens are rebuilt too, since reset can change tab placement and
                    // swipe behaviour.
                    if (parentLayout != null) {
                        parentLayout.rebuildAllFragmentViews(false, false);
                    }
                } else if (position == hideChatsRow) {
                    // Calls length() on the stored passcode, so that value must not be null. A
                    // non-empty passcode opens the passcode fragment with argument 2; an empty one
                    // opens it with 0.
                    if (SettingsStore.getInstance(currentAccount).getHiddenChatsPasscode().length() > 0)
                        presentFragment(new HiddenChatsPasscodeFragment(2));
                    else
                        presentFragment(new HiddenChatsPasscodeFragment(0));
                } else if (position == fontRow) {
                    // The dialog lists fontNameList with the stored index preselected.
                    // fontNameList and fontFileList are passed together, so the same index refers
                    // to both arrays.
                    Dialog dialog = AlertsCreator.createFontSelectDialog(getParentActivity(), CustomSettingsFragment.this, AndroidUtilities.fontNameList, AndroidUtilities.fontFileList, LocaleController.getString("Font", R.string.Font), SettingsStore.getInstance(currentAccount).getFontIndex(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the index chosen in the dialog. onBindViewHolder later uses
                            // that same index to look up fontNameList.
                            SettingsStore.getInstance(currentAccount).setFontIndex(which);
                            // Only the font row is rebound here; the rest of the app is refreshed
                            // by the theme and rebuild calls below.
                            adapter.notifyItemChanged(position);
                            Theme.onFontChanged();
                            if (parentLayout != null) {
                                // Chat lists are asked to reload before the views are rebuilt, so
                                // they pick up the new font. Both steps run only when the fragment
                                // has a parent layout.
                                getNotificationCenter().postNotificationName(NotificationCenter.dialogsNeedReload);
                                parentLayout.rebuildAllFragmentViews(true, true);
                            }
                        }
                    });

                    // The dialog is registered with the fragment through showDialog and then shown
                    // explicitly.
                    showDialog(dialog);
                    dialog.show();
                }
            }
        });
        return fragmentView;
    }

    /**
     * Turns the row positions into cells. The view type chooses the cell class, and
     * onBindViewHolder fills that cell from SettingsStore using the same position fields.
     */
    private class SettingsAdapter extends RecyclerListView.SelectionAdapter {

        /**
         * Kept from construction and used to create every cell in onCreateViewHolder.
         */
        private Context context;

        public SettingsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Headers and spacers are not clickable, and every other row is.
            int position = holder.getAdapterPosition();
            // A new header or spacer must be added to this condition as well. Otherwise it is
            // treated as clickable and passed to the click listener.
            return position != confirmationHeaderRow && position != thirdSpacerRow && position != firstSpacerRow &&
                    position != tabsHeaderRow && position != otherSettingsHeaderRow && position != fourthSpacerRow && position != resetHeaderRow && position != privacyHeaderRow && position != secondSpacerRow;
        }

        @Override
        public int getItemCount() {
            return rowCount;
        }

        /**
         * Maps a position to a cell type: 1 is a spacer, 2 a plain text row, 3 a switch row, 4 a
         * header, 6 the reset row, and 5 the fallback. For example, position 15 (fontRow) returns
         * 2 and position 3 (secondSpacerRow) returns 1.
         */
        @Override
        public int getItemViewType(int i) {
            if (i == secondSpacerRow || i == fourthSpacerRow || i == firstSpacerRow || i == thirdSpacerRow) {
                return 1;
            } else if (i == gifAsVideoRow || i == swipeOnTabsRow ||
                    i == tabsInBottomRow || i == voiceRow || i == stickerRow || i == gifRow || i == persianDateRow || i == proxyCheckRow) {
                return 3;
            } else if (i == hideChatsRow || i == fontRow) {
                return 2;
            } else if (i == privacyHeaderRow || i == resetHeaderRow || i == confirmationHeaderRow || i == tabsHeaderRow || i == otherSettingsHeaderRow) {
                return 4;
            } else if (i == resetRow) {
                return 6;
            }
            // Positions that match no field reach this fallback, which onCreateViewHolder turns
            // into a plain TextSettingsCell.
            return 5;
        }

        /**
         * Binds by view type, then by position within each type. Types 1 and 5 have no case, so
         * spacers and fallback rows keep the look they had when created.
         */
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (holder.getItemViewType()) {
                case 0: {
                    EmptyCell cell = (EmptyCell) holder.itemView;
                    cell.setHeight(AndroidUtilities.dp(16));
                    break;
                }
                case 2: {
                    TextSettingsCell cell = (TextSettingsCell) holder.itemView;
                    if (position == fontRow) {
                        // The stored font index reads fontNameList directly, so it must stay
                        // within that array's bounds.
                        cell.setTextAndValue(LocaleController.getString("Font", R.string.Font), AndroidUtilities.fontNameList[SettingsStore.getInstance(currentAccount).getFontIndex()], true);
                    } else if (position == hideChatsRow) {
                        // The hidden-chats row shows only a title. Tapping it opens the passcode
                        // screen instead of toggling a value.
                        cell.setText(LocaleController.getString("HideChatsSetting", R.string.HideChatsSetting), true);
                    }
                }
                break;
                case 3: {
                    TextCheckCell cell = (TextCheckCell) holder.itemView;
                    if (position == persianDateRow) {
                        cell.setTextAndCheck(LocaleController.getString("PersianDate", R.string.PersianDate), SettingsStore.getInstance(currentAccount).isPersianDate(), true);
                    } else if (position == gifRow) {
                        cell.setTextAndCheck(LocaleController.getString("ConfirmationBeforeSendGif", R.string.ConfirmationBeforeSendGif), SettingsStore.getInstance(currentAccount).isConfirmBeforeSendGif(), true);
                    } else if (position == stickerRow) {
                        cell.setTextAndCheck(LocaleController.getString("ConfirmationBeforeSendSticker", R.string.ConfirmationBeforeSendSticker), SettingsStore.getInstance(currentAccount).isConfirmBeforeSendSticker(), true);
                    } else if (position == voiceRow) {
                        cell.setTextAndCheck(LocaleController.getString("ConfirmationBeforeSendVoice", R.string.ConfirmationBeforeSendVoice), SettingsStore.getInstance(currentAccount).isConfirmBeforeSendVoice(), true);
                    } else if (position == tabsInBottomRow) {
                        // The switch shows the negation of tabs-on-top. This matches the click
                        // handler, which checks the switch with the old top value after storing
                        // its inverse.
                        cell.setTextAndCheck(LocaleController.getString("ShowTabsInBottom", R.string.ShowTabsInBottom), !SettingsStore.getInstance(currentAccount).isTabsOnTop(), true);
                    } else if (position == swipeOnTabsRow) {
                        // The last argument is false for this row only. As the final row before
                        // the spacer, it draws no divider.
                        cell.setTextAndCheck(LocaleController.getString("SwipeOnTabs", R.string.SwipeOnTabs), SettingsStore.getInstance(currentAccount).isSwipeOnTabs(), false);
                    } else if (position == gifAsVideoRow) {
                        cell.setTextAndCheck(LocaleController.getString("GifAsVideo", R.string.GifAsVideo), SettingsStore.getInstance(currentAccount).isGifAsVideo(), true);
                    } else if (position == proxyCheckRow) {
                        // Reads from the default store instead of the per-account instance used by
                        // the other rows.
                        cell.setTextAndCheck("Check Proxy", SettingsStore.getDefault().isProxyCheckEnabled(), true);
                    }
                    break;
                }
                case 4: {
                    HeaderCell cell = (HeaderCell) holder.itemView;
                    if (position == confirmationHeaderRow) {
                        cell.setText(LocaleController.getString("ConfirmationSetting", R.string.ConfirmationSetting));
                    } else if (position == tabsHeaderRow) {
                        cell.setText(LocaleController.getString("TabSettings", R.string.TabSettings));
                    } else if (position == otherSettingsHeaderRow) {
                        cell.setText(LocaleController.getString("OtherSetting", R.string.OtherSetting));
                    } else if (position == resetHeaderRow) {
                        cell.setText(LocaleController.getString("Reset", R.string.Reset));
                    } else if (position == privacyHeaderRow) {
                        cell.setText(LocaleController.getString("PrivacyTitle", R.string.PrivacyTitle));
                    }
                    break;
                }
                case 6: {
                    TextDetailSettingsCell cell = (TextDetailSettingsCell) holder.itemView;
                    // Multiline detail lets the long undo description wrap rather than being cut
                    // to one line.
                    cell.setMultilineDetail(true);
                    if (position == resetRow) {
                        cell.setTextAndValue(LocaleController.getString("ResetAllCustomSetting", R.string.ResetAllCustomSetting), LocaleController.getString("UndoAllCustomSetting", R.string.UndoAllCustomSetting), false);
                    }
                }
                break;
            }
        }

        /**
         * Creates the cell class for each view type. Every type except the spacer gets the white
         * row background. The default branch covers type 5 and any unknown type with a
         * TextSettingsCell.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view;
            switch (viewType) {
                case 0:
                    view = new EmptyCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 1:
                    // Spacers keep their own shadow drawable, which the theme tints through the
                    // background filter entry.
                    view = new ShadowSectionCell(context);
                    break;
                case 2:
                    view = new TextSettingsCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 3:
                    view = new TextCheckCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 4:
                    view = new HeaderCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 6:
                    view = new TextDetailSettingsCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                default:
                    view = new TextSettingsCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
            }
            // Wraps the created cell in the list view's holder so the adapter can bind it by
            // position.
            return new RecyclerListView.Holder(view);
        }

    }


}
