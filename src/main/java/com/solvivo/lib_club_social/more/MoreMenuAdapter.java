/*
 * Shows a list of IMkitMoreMenu entries as icon-and-label rows and passes each tap to an
 * OnItemClickListener together with the holder, the entry and its position. Each bind first calls
 * the entry's validate with the current newsItem, then reads its label and icon as resource ids.
 */
package com.solvivo.lib_club_social.more;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;

import java.util.ArrayList;

public class MoreMenuAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<IMkitMoreMenu> menus;
    private OnItemClickListener itemClickListener;
    private NewsFeedItem newsItem;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateMenuHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMenu((MoreMenuViedHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null menu list shows as empty instead of failing.
        return menus == null ? 0 : menus.size();
    }

    public MoreMenuViedHolder inflateMenuHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.vidcast_item_more_menu, parent, false);
        return new MoreMenuViedHolder(itemView);
    }

    public void bindMenu(final MoreMenuViedHolder holder, final int position) {
        // The tap handler uses the position captured at bind time and does nothing while no
        // listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder, menus.get(position), position);
                }
            }
        });
        IMkitMoreMenu menuItem = menus.get(position);
        menuItem.validate(newsItem);
        // menuText goes to setText(int), so it must be a string resource id; menuIcon is boxed to
        // Integer so the loader receives a resource id and not a URL string.
        holder.textView.setText(menuItem.menuText());
        ImageLoaderFactory.with(context).load(Integer.valueOf(menuItem.menuIcon()), holder.iconView);
    }

    public interface OnItemClickListener {
        void onItemClick(MoreMenuViedHolder moreMenuViedHolder, IMkitMoreMenu menuItem, int position);
    }

    /**
     * 每个菜单项对应的ViewHolder
     **/
    public static class MoreMenuViedHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView textView;

        /**
         * Only the enclosing adapter builds holders, through inflateMenuHolder.
         */
        private MoreMenuViedHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.menu_icon);
            textView = itemView.findViewById(R.id.more_menu_text);
        }
    }
}
