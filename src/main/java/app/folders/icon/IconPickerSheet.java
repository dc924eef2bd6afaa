/*
 * A bottom sheet that shows the selectable folder icon types in a five-column grid and reports the
 * user's choice through IconPickListener. The constructor builds a custom SizeNotifierFrameLayout
 * container. Its onMeasure sizes the sheet to the content, with at least three rows, and sets the
 * list's top padding. Its onLayout places the title, grid, empty view, remove button and shadow
 * line, and its onDraw paints the rounded background and drag handle at sheetTop. Scrolling calls
 * updateLayoutOffset, which tracks the first row in sheetTop and moves the title and empty view
 * with it. Building the sheet also starts the first dialog load for the account if it has not run
 * yet.
 */
package app.folders.icon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetec.Models.FolderType;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.EmptyTextProgressView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.SizeNotifierFrameLayout;
import org.telegram.ui.DialogsActivity;

import tg.televpn.messenger.R;

public class IconPickerSheet extends BottomSheet {
    /**
     * Captured once at construction, so switching accounts later does not affect this sheet.
     */
    private int currentAccount = UserConfig.selectedAccount;
    private RecyclerListView iconList;
    private IconAdapter iconAdapter;
    private EmptyTextProgressView emptyView;
    private TextView removeButton;
    private View titleShadowLine;
    /**
     * Drawn by the container's onDraw between y and height, so it forms the sheet's visible
     * background.
     */
    private Drawable shadowDrawable;
    private FrameLayout titleContainer;
    private TextView titleView;
    /**
     * Stays null until setListener is called. In that case icon taps do nothing, but the remove
     * button still dismisses the sheet.
     */
    private IconPickListener listener;
    /**
     * Written by the container's onMeasure and read by every cell's onMeasure, so the container
     * must be measured before any cell.
     */
    private int cellWidth;
    /**
     * The same list handed to the adapter, so onItemClick can index it directly by adapter
     * position.
     */
    private List<FolderType> folderTypes;
    /**
     * Pixel offset of the first grid row below the container top, or 0 once that row scrolls away.
     * It drives the background drawing, the outside-tap dismissal and the title and empty-view
     * translation.
     */
    private int sheetTop;

    // Receives the picked icon id or a request to clear the folder icon.
    public interface IconPickListener {
        void onIconSelected(int iconId);
        void onRemoveIcon();
    }

    public IconPickerSheet(Context context, boolean needFocus) {
        super(context, true);
        // mutate() gives this drawable its own state, so the colour filter below does not tint
        // other users of the same resource.
        this.shadowDrawable = context.getResources().getDrawable(R.drawable.sheet_shadow_round).mutate();
        this.shadowDrawable.setColorFilter(new PorterDuffColorFilter(Theme.getColor("dialogBackground"), PorterDuff.Mode.MULTIPLY));
        // A BottomSheet field. When it is false on API 21 and up, the container pads below the
        // status bar and onDraw adjusts for it.
        this.needFocus = needFocus;

        // The manager's cached list, shared rather than copied.
        this.folderTypes = FolderIconManager.getInstance().getSelectableTypes();
        containerView = new SizeNotifierFrameLayout(context, null){
            private RectF rect;
            // Set around setPadding calls made during measurement, so the requestLayout calls they
            // trigger are dropped instead of scheduling another layout pass.
            private boolean skipLayout;
            // True when the content is at least as tall as the whole container. onDraw then
            // flattens the top corners and paints the status bar band.
            private boolean contentFills;
            {
                skipLayout = false;
                rect = new RectF();
            }
            private void measureSheetChildren(int widthMeasureSpec, int heightMeasureSpec) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);
                setMeasuredDimension(width, height);

                // With no visible keyboard (20dp or less) and outside multi-window mode, children
                // get an exact height spec of the measured height.
                if (getKeyboardHeight() <= AndroidUtilities.dp(20) && !AndroidUtilities.isInMultiwindow) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
                int count = getChildCount();
                for (int i = 0; i < count; i ++) {
                    View child = getChildAt(i);
                    if (child == null || child.getVisibility() == GONE) {
                        continue;
                    }
                    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                }
            }

            @Override
            protected void onDraw(Canvas canvas) {
                // top is the y of the drag handle, and y is the top edge of the shadow background;
                // both are placed relative to sheetTop.
                int top = sheetTop - IconPickerSheet.this.backgroundPaddingTop + AndroidUtilities.dp(6);
                int y = sheetTop - IconPickerSheet.this.backgroundPaddingTop - AndroidUtilities.dp(13);
                int height = getMeasuredHeight() + AndroidUtilities.dp(30) + IconPickerSheet.this.backgroundPaddingTop;
                float radProgress = 1.0f;
                int statusBarBand = 0;
                if (!IconPickerSheet.this.needFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    y += AndroidUtilities.statusBarHeight;
                    top += AndroidUtilities.statusBarHeight;
                    height -= AndroidUtilities.statusBarHeight;
                    if (contentFills) {
                        // Example with a status bar of 24px and backgroundPaddingTop 0: y = 36
                        // gives diff = min(24, 48 - 36) = 12, so y becomes 24 and radProgress = 1
                        // - min(1, 24 / 24) = 0, making the corners square.
                        if (IconPickerSheet.this.backgroundPaddingTop + y < AndroidUtilities.statusBarHeight * 2) {
                            int diff = Math.min(AndroidUtilities.statusBarHeight, AndroidUtilities.statusBarHeight * 2 - y - IconPickerSheet.this.backgroundPaddingTop);
                            y -= diff;
                            height += diff;
                            radProgress = 1.0f - Math.min(1.0f, diff * 2 / (float) AndroidUtilities.statusBarHeight);
                        }
                        // statusBarBand is the height of the band painted under the status bar,
                        // capped at the status bar height.
                        if (IconPickerSheet.this.backgroundPaddingTop + y < AndroidUtilities.statusBarHeight) {
                            statusBarBand = Math.min(AndroidUtilities.statusBarHeight, AndroidUtilities.statusBarHeight - y - IconPickerSheet.this.backgroundPaddingTop);
                        }
                    }
                }
                shadowDrawable.setBounds(0, y, getMeasuredWidth(), height);
                shadowDrawable.draw(canvas);

                // Only while the corners are flattening: a 24dp strip in the dialog colour is
                // drawn over the shadow's top, with its 12dp corner radius scaled by radProgress.
                if (radProgress != 1.0f) {
                    Theme.fillPaint.setColor(Theme.getColor("dialogBackground"));
                    rect.set(IconPickerSheet.this.backgroundPaddingLeft, IconPickerSheet.this.backgroundPaddingTop + y, getMeasuredWidth() - IconPickerSheet.this.backgroundPaddingLeft, IconPickerSheet.this.backgroundPaddingTop + y + AndroidUtilities.dp(24));
                    canvas.drawRoundRect(rect, AndroidUtilities.dp(12) * radProgress, AndroidUtilities.dp(12) * radProgress, Theme.fillPaint);
                }

                // The drag handle is a 36dp by 4dp rounded bar, centred horizontally.
                int w = AndroidUtilities.dp(36);
                rect.set((getMeasuredWidth() - w) /2, top, (getMeasuredWidth() + w) / 2,top + AndroidUtilities.dp(4));
                Theme.fillPaint.setColor(Theme.getColor("key_sheet_scrollUp"));
                canvas.drawRoundRect(rect, AndroidUtilities.dp(2), AndroidUtilities.dp(2), Theme.fillPaint);

                if (statusBarBand > 0) {
                    int color = Theme.getColor("dialogBackground");
                    // The band colour is the dialog background with each channel scaled to 80% and
                    // full alpha.
                    int finalColor = Color.argb(0xff, (int) (Color.red(color) * 0.8f), (int) (Color.green(color) * 0.8f), (int) (Color.blue(color) * 0.8f));
                    Theme.fillPaint.setColor(finalColor);
                    canvas.drawRect(IconPickerSheet.this.backgroundPaddingLeft, AndroidUtilities.statusBarHeight - statusBarBand, getMeasuredWidth() - IconPickerSheet.this.backgroundPaddingLeft, AndroidUtilities.statusBarHeight, Theme.fillPaint);
                }
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                // A press more than 30dp above the first row dismisses the sheet and consumes the
                // event. This check is off while sheetTop is 0, so a scrolled sheet is not closed
                // by a press at its top.
                if (event.getAction() == MotionEvent.ACTION_DOWN && sheetTop != 0 && event.getY() < sheetTop - AndroidUtilities.dp(30)) {
                    IconPickerSheet.this.dismiss();
                    return true;
                }
                return super.onInterceptTouchEvent(event);
            }

            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                int count = getChildCount();
                int paddingBottom = 0;
                if (getKeyboardHeight() <= AndroidUtilities.dp(20) && !AndroidUtilities.isInMultiwindow) {
                    AndroidUtilities.isTablet();
                }
                // paddingBottom is 0 at this point, so the bottom clip is 0 and the vertical
                // positions below use the full height.
                setBottomClip(paddingBottom);

                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    if (child.getVisibility() == GONE) {
                        continue;
                    }
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();

                    final int width = child.getMeasuredWidth();
                    final int height = child.getMeasuredHeight();
                    int childLeft;
                    int childTop;
                    int gravity = lp.gravity;
                    // -1 means the child set no gravity, and such children are placed top-left.
                    if (gravity == -1) {
                        gravity = Gravity.TOP | Gravity.LEFT;
                    }
                    final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

                    switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                        case Gravity.CENTER_HORIZONTAL:
                            // Centred children ignore the container padding. Right-aligned ones
                            // subtract backgroundPaddingLeft as well as the right padding.
                            childLeft = (r - l - width) / 2 + lp.leftMargin - lp.rightMargin;
                            break;
                        case Gravity.RIGHT:
                            childLeft = r - l - width - lp.rightMargin - getPaddingRight() - IconPickerSheet.this.backgroundPaddingLeft;
                            break;
                        case Gravity.LEFT:
                        default:
                            childLeft = lp.leftMargin + getPaddingLeft();
                            break;
                    }

                    switch (verticalGravity) {
                        case Gravity.CENTER_VERTICAL:
                            childTop = (b - paddingBottom - t - height) / 2 + lp.topMargin - lp.bottomMargin;
                            break;
                        case Gravity.BOTTOM:
                            childTop = b - paddingBottom - t - height - lp.bottomMargin;
                            break;
                        case Gravity.TOP:
                            childTop = lp.topMargin + getPaddingTop();
                            break;
                        default:
                            // Children without vertical gravity use only their top margin. The TOP
                            // case above also adds the container's top padding.
                            childTop = lp.topMargin;
                            break;
                    }

                    child.layout(childLeft, childTop, childLeft + width, childTop + height);
                }

                // Height listeners are notified, and sheetTop is re-synced with the first row,
                // because the layout may have moved it.
                notifyHeightChanged();
                updateLayoutOffset();
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int totalHeight = MeasureSpec.getSize(heightMeasureSpec);
                // The status-bar top padding replaces the constructor's padding only on API 21 and
                // up with needFocus false. skipLayout stops it from re-requesting layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !IconPickerSheet.this.needFocus) {
                    skipLayout = true;
                    setPadding(IconPickerSheet.this.backgroundPaddingLeft, AndroidUtilities.statusBarHeight, IconPickerSheet.this.backgroundPaddingLeft, 0);
                    skipLayout = false;
                }
                int availableHeight = totalHeight - getPaddingTop();

                // Five columns share the width less 60dp. For example, 1080px at density 3 gives
                // (1080 - 180) / 5 = 180px per cell.
                cellWidth = (MeasureSpec.getSize(widthMeasureSpec) - AndroidUtilities.dp(60)) / 5;
                // At least three rows are reserved: with 8 icons, ceil(8 / 5) = 2 becomes 3.
                int contentSize = AndroidUtilities.dp(48) + Math.max(3, (int) Math.ceil(iconAdapter.getItemCount() / 5.0f)) * AndroidUtilities.dp(103) + IconPickerSheet.this.backgroundPaddingTop;
                // When the content fits, the list's top padding is just 8dp. Otherwise it is
                // availableHeight - availableHeight / 5 * 3 + 8dp, using integer division. For
                // example, 1500px gives 1500 - 900 = 600px plus 8dp, so the grid starts about two
                // fifths of the way down.
                int padding = contentSize < availableHeight ? 0 : availableHeight - availableHeight / 5 * 3;
                padding += AndroidUtilities.dp(8);
                // Padding is reset only when it changes, and under skipLayout, so measuring does
                // not loop through requestLayout.
                if (iconList.getPaddingTop() != padding) {
                    skipLayout = true;
                    iconList.setPadding(0, padding, 0, AndroidUtilities.dp(8));
                    skipLayout = false;
                }
                // Compared with totalHeight before the top padding is subtracted.
                contentFills = contentSize >= totalHeight;
                // The container is measured at exactly min(contentSize, totalHeight), so short
                // content yields a short sheet.
                measureSheetChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.min(contentSize, totalHeight), MeasureSpec.EXACTLY));
            }

            @Override
            public void requestLayout() {
                // Skipped only while onMeasure adjusts padding.
                if (skipLayout) {
                    return;
                }
                super.requestLayout();
            }

            @Override
            public boolean onTouchEvent(MotionEvent e) {
                // While isDismissed() returns true, the container handles no touches itself.
                return !IconPickerSheet.this.isDismissed() && super.onTouchEvent(e);
            }
        };
        // A ViewGroup skips onDraw unless this is cleared, and the sheet background depends on
        // onDraw.
        containerView.setWillNotDraw(false);
        // onMeasure replaces this with a status bar top padding on API 21 and up when needFocus is
        // false.
        containerView.setPadding(backgroundPaddingLeft, 0, backgroundPaddingLeft, 0);

        titleContainer = new FrameLayout(context);
        titleContainer.setBackgroundColor(Theme.getColor("dialogBackground"));
        titleView = new TextView(context);
        titleView.setLines(1);
        titleView.setSingleLine(true);
        titleView.setTextColor(Theme.getColor("dialogTextBlack"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setLinkTextColor(Theme.getColor("dialogTextLink"));
        titleView.setHighlightColor(Theme.getColor("dialogLinkSelection"));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(AndroidUtilities.dp(18), 0, AndroidUtilities.dp(18), 0);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        titleView.setText(LocaleController.getString("ChooseAnIcon", R.string.ChooseAnIcon));
        titleContainer.addView(titleView, LayoutHelper.createFrame(-1, -1, Gravity.LEFT | Gravity.CENTER_VERTICAL));

        iconList = new RecyclerListView(context);
        iconList.setTag(13);
        iconList.setPadding(0, 0, 0, AndroidUtilities.dp(8));
        iconList.setClipToPadding(false);
        // The span count of 5 matches the division by 5 in the container's onMeasure.
        iconList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        iconList.setHorizontalScrollBarEnabled(false);
        iconList.setVerticalScrollBarEnabled(false);
        iconList.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each item gets 4dp on both sides, so neighbouring icons sit 8dp apart.
                outRect.left = AndroidUtilities.dp(4);
                outRect.right = AndroidUtilities.dp(4);
            }
        });
        // The margins keep the grid below the title band and 48dp above the bottom, clear of the
        // remove button.
        containerView.addView(iconList, LayoutHelper.createFrame(-1, -1, Gravity.LEFT | Gravity.TOP, 8, 56, 8, 48));
        iconAdapter = new IconAdapter(context);
        // Items are set before the first measure, because onMeasure reads iconAdapter's item count
        // to size the sheet.
        iconAdapter.setItems(folderTypes);
        iconList.setAdapter(iconAdapter);
        iconList.setGlowColor(Theme.getColor("dialogScrollGlow"));
        iconList.setOnItemClickListener((view, position) -> onItemClick(view, position));
        iconList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each scroll re-derives sheetTop, so the title and background follow the first
                // row.
                updateLayoutOffset();
            }
        });

        // Added after the list, so FrameLayout draws the title above any rows scrolling beneath
        // it.
        containerView.addView(titleContainer, LayoutHelper.createFrame(-1, 58, Gravity.LEFT | Gravity.TOP));

        emptyView = new EmptyTextProgressView(context);
        emptyView.setShowAtCenter(true);
        emptyView.showTextView();
        emptyView.setText(LocaleController.getString("NoIcon", R.string.NoIcon));
        // The list shows emptyView in place of the grid when the adapter has no items.
        iconList.setEmptyView(emptyView);
        containerView.addView(emptyView, LayoutHelper.createFrame(-1, -1, Gravity.LEFT | Gravity.TOP, 0, 52, 0, 0));

        removeButton = new TextView(context);
        removeButton.setBackgroundDrawable(Theme.createSelectorWithBackgroundDrawable(Theme.getColor("dialogBackground"), Theme.getColor("listSelectorSDK21")));
        removeButton.setTextColor(Theme.getColor("dialogTextRed"));
        removeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        removeButton.setPadding(AndroidUtilities.dp(18), 0, AndroidUtilities.dp(18), 0);
        removeButton.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        removeButton.setGravity(Gravity.CENTER);
        removeButton.setText(LocaleController.getString("RemoveFolderIcon", R.string.RemoveFolderIcon));
        // The remove button is pinned to the bottom at 48dp. The shadow line below uses a 48dp
        // bottom margin to sit directly on top of it.
        containerView.addView(removeButton, LayoutHelper.createFrame(-1, 48, Gravity.BOTTOM | Gravity.LEFT));
        removeButton.setOnClickListener(this::onRemoveClicked);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, AndroidUtilities.getShadowHeight(), Gravity.BOTTOM | Gravity.LEFT);
        params.bottomMargin = AndroidUtilities.dp(48);
        titleShadowLine = new View(context);
        titleShadowLine.setBackgroundColor(Theme.getColor("dialogShadowLine"));
        containerView.addView(titleShadowLine, params);

        // The dialog load and invite text check run at most once per account while that
        // dialogsLoaded entry stays true.
        if (!DialogsActivity.dialogsLoaded[this.currentAccount]) {
            MessagesController.getInstance(this.currentAccount).loadDialogs(0, 0, 100, true);
            ContactsController.getInstance(this.currentAccount).checkInviteText();
            DialogsActivity.dialogsLoaded[this.currentAccount] = true;
        }
    }

    private void onItemClick(View view, int position) {
        // RecyclerView reports -1 for a view that no longer has an adapter position.
        if (position < 0) {
            return;
        }
        // Without a listener the tap is ignored and the sheet stays open.
        if (listener != null) {
            FolderType type = folderTypes.get(position);
            listener.onIconSelected(type.getId());
            dismiss();
        }
    }

    private void onRemoveClicked(View view) {
        if (listener != null) {
            listener.onRemoveIcon();
        }
        // Dismisses whether or not a listener is set.
        dismiss();
    }

    @Override
    protected boolean canDismissWithSwipe() {
        // Swipe dismissal is disabled. The sheet closes through an outside press, an icon pick,
        // the remove button or back.
        return false;
    }

    // Moves the title and empty view along with the first row of the list.
    @SuppressLint("NewApi")
    private void updateLayoutOffset()
    {
        // With no rows laid out yet, sheetTop keeps its current value.
        if (iconList.getChildCount() <= 0) {
            return;
        }
        View child = iconList.getChildAt(0);
        RecyclerListView.Holder holder = (RecyclerListView.Holder) iconList.getChildViewHolder(child);
        // For example, if the first row's top is 200px and 8dp is 24px, top = 176, so the title is
        // translated down 176px.
        int top = child.getTop() - AndroidUtilities.dp(8);
        // The offset follows only the row at adapter position 0. Once it scrolls out, the offset
        // becomes 0 and the title sits at the top.
        int newOffset = top > 0 && holder != null && holder.getAdapterPosition() == 0 ? top : 0;
        if (top >= 0 && holder != null && holder.getAdapterPosition() == 0) {
            newOffset = top;
        }
        // Acts only on a change: it moves the list's top glow, translates the title and empty
        // view, and redraws the container, whose onDraw reads sheetTop.
        if (sheetTop != newOffset) {
            iconList.setTopGlowOffset(sheetTop = newOffset);
            titleContainer.setTranslationY(sheetTop);
            emptyView.setTranslationY(sheetTop);
            containerView.invalidate();
        }
    }

    @Override
    public void dismissInternal() {
        super.dismissInternal();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setListener(IconPickListener listener) {
        this.listener = listener;
    }

    private class IconAdapter extends RecyclerListView.SelectionAdapter {
        private Context context;
        /**
         * Starts empty so getItemCount is valid before setItems runs.
         */
        private List<FolderType> items = new ArrayList<>();

        public IconAdapter(Context context) {
            this.context = context;
        }

        /**
         * Returns null for positions outside the list.
         */
        public FolderType getItem(int position) {
            if (position >= 0 && position < items.size()) {
                return items.get(position);
            }
            return null;
        }

        public void setItems(List<FolderType> items) {
            // Keeps the passed list itself, so it is the same object as folderTypes in the sheet.
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = holder.getItemViewType();
            // getItemViewType returns 0 for every position, so every bound holder is an IconCell.
            if (type != 0) return;
            IconCell cell = (IconCell)holder.itemView;
            FolderType item = getItem(position);
            cell.setIcon(item.getIconRes());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case 0:
                    IconCell cell = new IconCell(context) {
                        @Override
                        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                            // Each cell is measured exactly at cellWidth by 64dp, ignoring the
                            // specs the grid passes in.
                            heightMeasureSpec = AndroidUtilities.dp(64);
                            super.onMeasure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY));
                        }
                    };
                    view = cell;
                    break;

                default:
                    view = new View(context);
                    view.setLayoutParams(new RecyclerView.LayoutParams(-1, AndroidUtilities.dp(0)));
                    break;
            }
            return new RecyclerListView.Holder(view);
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Every cell is clickable.
            return true;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
