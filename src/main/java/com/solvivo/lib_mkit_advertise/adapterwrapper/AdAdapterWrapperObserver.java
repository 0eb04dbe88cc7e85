/*
 * Relays data change events from the wrapped adapter to an AdAdapterWrapper, converting data
 * indexes to display positions through the wrapper's shared AdPositionHelper. Every conversion
 * passes a fixed maxCount of 10, not the wrapper's maxShow, although the helper's own maxShow
 * still caps the result. A full change becomes notifyDataSetChanged. A range event maps its first
 * and last items and notifies the whole display span between them, including any ad rows inside
 * it. A move of several items is sent as one notifyItemMoved per display row.
 */
package com.solvivo.lib_mkit_advertise.adapterwrapper;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

public class AdAdapterWrapperObserver extends RecyclerView.AdapterDataObserver {
    private AdAdapterWrapper adapterWrapper;
    private AdPositionHelper positionHelper;

    public AdAdapterWrapperObserver(AdAdapterWrapper adapter, AdPositionHelper positionHelper) {
        this.adapterWrapper = adapter;
        this.positionHelper = positionHelper;
    }

    @Override
    public void onChanged() {
        adapterWrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        // A change without a payload goes through the payload overload with null.
        onItemRangeChanged(positionStart, itemCount, null);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        // With startPos 2 and step 3, data index 5 has (5-2)/3+1 = 2 ads before it, so it maps to
        // display position 7.
        int wrappedPositionStart = positionHelper.toAdapterPosition(positionStart, 10);
        int wrappedPositionEnd = positionHelper.toAdapterPosition(positionStart + itemCount - 1, 10);
        if (itemCount == 1) {
            adapterWrapper.notifyItemRangeChanged(wrappedPositionStart, 1, payload);
        } else {
            // The span counts the ads inside the range: data 4 to 6 maps to positions 5 and 8,
            // giving a count of 4.
            adapterWrapper.notifyItemRangeChanged(wrappedPositionStart, wrappedPositionEnd - wrappedPositionStart + 1, payload);
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        int wrappedPositionStart = positionHelper.toAdapterPosition(positionStart, 10);
        int wrappedPositionEnd = positionHelper.toAdapterPosition(positionStart + itemCount - 1, 10);
        if (itemCount == 1) {
            adapterWrapper.notifyItemRangeInserted(wrappedPositionStart, 1);
        } else {
            adapterWrapper.notifyItemRangeInserted(wrappedPositionStart, wrappedPositionEnd - wrappedPositionStart + 1);
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        // toAdapterPosition does not use the data size, so mapping after the items are gone still
        // gives their old display positions.
        int wrappedPositionStart = positionHelper.toAdapterPosition(positionStart, 10);
        int wrappedPositionEnd = positionHelper.toAdapterPosition(positionStart + itemCount - 1, 10);
        if (itemCount == 1) {
            adapterWrapper.notifyItemRangeRemoved(wrappedPositionStart, 1);
        } else {
            adapterWrapper.notifyItemRangeRemoved(wrappedPositionStart, wrappedPositionEnd - wrappedPositionStart + 1);
        }
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        int wrappedPositionStart = positionHelper.toAdapterPosition(fromPosition, 10);
        int wrappedPositionEnd = positionHelper.toAdapterPosition(fromPosition + itemCount - 1, 10);
        int wrappedToPositionStart = positionHelper.toAdapterPosition(toPosition, 10);
        positionHelper.toAdapterPosition(toPosition + itemCount - 1, 10);
        // The display width of the moved block, ads included, which is the number of single-row
        // moves sent below.
        int wrappedItemCount = wrappedPositionEnd - wrappedPositionStart + 1;
        if (itemCount == 1) {
            adapterWrapper.notifyItemMoved(wrappedPositionStart, wrappedToPositionStart);
        } else {
            for (int i = 0; i < wrappedItemCount; i++) {
                // Each row i of the source block is reported as moving to the matching row of the
                // target block.
                adapterWrapper.notifyItemMoved(wrappedPositionStart + i, wrappedToPositionStart + i);
            }
        }
    }
}
