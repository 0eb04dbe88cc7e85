/*
 * Renders a horizontal strip of channel groups in which the last position is always drawn as a
 * "more" entry with a fixed label and red icon, whatever item is stored there. Each holder records
 * its container's layout padding and title background when created. onBindViewHolder then restores
 * or overrides them by position, because a recycled holder may have last been bound at an edge
 * position. A holder's container click is debounced and reported as an adapter position to the
 * single OnGroupClickListener.
 */
package com.solvivo.module_me.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.module_me.R;

import java.util.List;

public class MeGroupAdapter extends RecyclerView.Adapter<MeGroupAdapter.ViewHolder> {

    private Context context;
    private List<ChannelItem> items;
    /**
     * At most one listener; set after construction, and clicks before that are dropped.
     */
    private OnGroupClickListener listener;

    public MeGroupAdapter(Context context, List<ChannelItem> items) {
        this.context = context;
        this.items = items;
    }

    public interface OnGroupClickListener {
        void onGroupClick(int position);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.me_item_group_me_page, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GroupViewHolder itemHolder = (GroupViewHolder) holder;
        // 20 dp in pixels. At density 2.0, pad is 40: the first item gets left padding 40 and the
        // last gets left 20 and right 40. The title background is reset each bind so the last
        // item's override does not leak into recycled holders.
        int pad = DensityUtils.dp2px(context, 20.0F);
        itemHolder.title.setBackgroundDrawable(itemHolder.defaultTitleBg);
        // The first-position check comes before the last-position check, so a one-item list uses
        // the first padding and keeps the default background, yet is still drawn as "more" by the
        // label block below.
        if (position == 0) {
            itemHolder.container.setPadding(pad, 0, 0, 0);
        } else if (position == getItemCount() - 1) {
            itemHolder.container.setPadding(pad / 2, 0, pad, 0);
            itemHolder.title.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.me_selector_rounded_transparent));
        } else {
            // Middle positions restore the padding captured from the layout when the holder was
            // created.
            int[] p = itemHolder.defaultPadding;
            itemHolder.container.setPadding(p[0], p[1], p[2], p[3]);
        }

        if (position == getItemCount() - 1) {
            itemHolder.title.setText(R.string.more);
            // The "more" entry gets a drawable instead of a loaded image, so its stored
            // ChannelItem is never read.
            itemHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.me_selector_rounded_red));
        } else {
            itemHolder.title.setText(items.get(position).getName());
            ImageLoaderFactory.with(context).load(items.get(position).getIcon(), itemHolder.icon);
        }

    }

    /**
     * The only holder type the adapter creates; onBindViewHolder depends on that for its cast.
     */
    public class GroupViewHolder extends MeGroupAdapter.ViewHolder {
        ImageView icon;
        TextView title;
        FrameLayout container;
        int[] defaultPadding;
        Drawable defaultTitleBg;

        GroupViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_me_group);
            title = itemView.findViewById(R.id.tv_me_group);
            container = itemView.findViewById(R.id.fl_parent);
            // Captured once, before any bind changes the padding, so later binds can restore the
            // original values.
            defaultPadding = new int[]{container.getPaddingLeft(), container.getPaddingTop(),
                    container.getPaddingRight(), container.getPaddingBottom()};
            defaultTitleBg = title.getBackground();
            container.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the holder
                        // is being removed; the listener receives that value unchanged.
                        listener.onGroupClick(getAdapterPosition());
                    }
                }
            }));
        }
    }

    /**
     * Base holder type that fixes the adapter's generic parameter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the trailing "more" entry, so it is never more than one past the
        // number of real groups the caller put in.
        return items.size();
    }
}
