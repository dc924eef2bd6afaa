/* Stand-in for the messenger host's RecyclerListView: a RecyclerView that reports taps and long presses on the rows its SelectionAdapter enables, with their adapter position. */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerListView extends RecyclerView {
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private View emptyView;
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }
    };

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemClick(View view, int position);
    }

    public abstract static class SelectionAdapter extends Adapter {
        public abstract boolean isEnabled(ViewHolder holder);
    }

    public static class Holder extends ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public RecyclerListView(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /** The host then reports a tap without waiting for a possible long press; the stand-in always does. */
    public void setInstantClick(boolean value) {
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        child.setOnClickListener(view -> {
            int position = getEnabledPosition(view);
            if (position != NO_POSITION && onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }
        });
        child.setOnLongClickListener(view -> {
            int position = getEnabledPosition(view);
            return position != NO_POSITION && onItemLongClickListener != null && onItemLongClickListener.onItemClick(view, position);
        });
    }

    private int getEnabledPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return getAdapter() instanceof SelectionAdapter && ((SelectionAdapter) getAdapter()).isEnabled(holder) ? holder.getAdapterPosition() : NO_POSITION;
    }

    /** Shows view instead of the list while the adapter has no rows. */
    public void setEmptyView(View view) {
        emptyView = view;
        getAdapter().registerAdapterDataObserver(emptyObserver);
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        boolean empty = getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? INVISIBLE : VISIBLE);
    }

    public void setGlowColor(int color) {
        setEdgeEffectFactory(new EdgeEffectFactory() {
            @Override
            protected EdgeEffect createEdgeEffect(RecyclerView view, int direction) {
                EdgeEffect edgeEffect = new EdgeEffect(view.getContext());
                edgeEffect.setColor(color);
                return edgeEffect;
            }
        });
    }

    /** The host draws the top glow this far down; the stand-in keeps it at the top edge. */
    public void setTopGlowOffset(int offset) {
    }
}
