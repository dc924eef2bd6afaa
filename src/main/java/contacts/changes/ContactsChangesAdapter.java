/*
 * RecyclerView adapter that shows one account's contact changes as DialogCell rows. The list is
 * fetched from ContactChangeCache in the constructor and again on each loadChanges call, and
 * getChange gives the fragment bounds-checked access by row position.
 */
package contacts.changes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.data.cache.ContactChangeCache;

import com.telvetec.Models.ContactChange;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.UserConfig;
import org.telegram.ui.Cells.DialogCell;
import org.telegram.ui.Cells.h2;
import org.telegram.ui.Components.RecyclerListView;

/**
 * Lists the logged contact changes (ContactChangeCache, newest first) of one account.
 */
public class ContactsChangesAdapter extends RecyclerListView.SelectionAdapter {

    /**
     * Replaced wholesale by loadChanges rather than edited in place.
     */
    List<ContactChange> changes;
    private Context context;
    /**
     * Read once when the adapter is created, so a later account switch does not change which cache
     * it reads.
     */
    private int currentAccount = UserConfig.selectedAccount;

    private class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ContactsChangesAdapter(Context context) {
        this.context = context;
        changes = new ArrayList<>();
        loadChanges();
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        int type = holder.getItemViewType();
        return type != 1;
    }

    /**
     * Returns null for any position outside the list instead of throwing, which lets callers test
     * positions freely.
     */
    public ContactChange getChange(int position) {
        if (position >= 0 && position < changes.size()) {
            return changes.get(position);
        }
        return null;
    }

    /**
     * Replaces the list with what getLatestChanges returns; callers notify the adapter afterwards.
     */
    public void loadChanges() {
        changes = ContactChangeCache.getInstance(currentAccount).getLatestChanges();
    }

    @Override
    public int getItemCount() {
        return changes.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position, so after a reload the same id can name a different change.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == changes.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewHolder.getItemViewType()) {
            case 0: {
                DialogCell cell = (DialogCell) viewHolder.itemView;
                // Every row but the last draws a separator.
                cell.useSeparator = position != getItemCount() - 1;
                cell.setDialog(getChange(position));
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                view = new DialogCell(null, context, false, false);
                break;
            case 1:
                view = new h2(context);
                break;
        }
        view.setLayoutParams(
                new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }
}
