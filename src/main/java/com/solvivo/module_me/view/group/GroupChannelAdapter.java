/*
 * Adapts a list of ChannelItem to grid cells that show each channel's name and icon, and reports
 * taps by position through OnGroupClickListener. Every cell's width is set to a quarter of the
 * screen width minus 16 dp, which fits the four-column grid the activity uses. Taps pass through
 * ClickDebounceListener before they reach the listener.
 */
package com.solvivo.module_me.view.group;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.channel.ChannelItem;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.module_me.R;

import java.util.List;

public class GroupChannelAdapter extends RecyclerView.Adapter<GroupChannelAdapter.ViewHolder> {

    /**
     * Kept exactly as passed in; getItemCount and onBindViewHolder index straight into it.
     */
    private List<ChannelItem> items;
    private Context context;
    private OnGroupClickListener listener;

    public interface OnGroupClickListener {
        void onGroupClick(int position);
    }

    public GroupChannelAdapter(Context context, List<ChannelItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public GroupChannelAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(R.layout.me_item_group, parent, false);
        // Every cell is a GroupViewHolder, which is what lets onBindViewHolder cast the holder
        // without a check.
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupChannelAdapter.ViewHolder holder, int position) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        ViewGroup.LayoutParams itemLp = groupViewHolder.parent.getLayoutParams();
        // For example, on a 1080 px wide screen at density 3, 16 dp is 48 px, so each cell is
        // (1080 - 48) / 4 = 258 px wide.
        itemLp.width = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 16.0F)) / 4;
        groupViewHolder.parent.setLayoutParams(itemLp);
        groupViewHolder.title.setText(items.get(position).getName());
        // The icon value from the item is handed to the shared image loader, which fills the
        // holder's ImageView.
        ImageLoaderFactory.with(context).load(items.get(position).getIcon(), groupViewHolder.icon);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * This is the holder type in the adapter's generic signature; GroupViewHolder is the only
     * subclass that gets created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class GroupViewHolder extends ViewHolder {
        ImageView icon;
        TextView title;
        RelativeLayout parent;

        GroupViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_group);
            title = itemView.findViewById(R.id.tv_group);
            parent = itemView.findViewById(R.id.rl_parent);
            // The listener field is read at click time, so it can be set after the adapter is
            // attached, as the activity does; while it is null, taps do nothing.
            parent.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener !=null) {
                        listener.onGroupClick(getAdapterPosition());
                    }
                }
            }));
        }
    }
}
