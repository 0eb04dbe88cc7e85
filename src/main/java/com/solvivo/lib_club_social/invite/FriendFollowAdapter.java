/*
 * Binds a list of friend query items to rows that show an avatar, a nickname and a follow button,
 * and routes taps back through FriendActionListener. Each item's follow state sets the button's
 * text and tint, with 0 meaning not followed. For premium users a button tap reports the item to
 * the listener; for everyone else it asks for login instead. A tap elsewhere on the row opens that
 * user's page. refreshFollowStates rereads every item's follow state from the local database and
 * redraws the whole list.
 */
package com.solvivo.lib_club_social.invite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.follow.QueryFriend;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.UserInfo;

import java.util.ArrayList;

public class FriendFollowAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference from the constructor; getItemCount treats null as an empty list.
     */
    private ArrayList<QueryFriend.DataBean.ItemsBean> items;
    private FriendActionListener listener;

    public FriendFollowAdapter(Context context, ArrayList<QueryFriend.DataBean.ItemsBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createFriendViewHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every row uses the same layout, so each holder is a FriendViewHolder and the cast holds.
        bindViewHolder((FriendViewHolder) viewHolder, i);
    }

    public void setItemListener(FriendActionListener listener) {
        this.listener = listener;
    }

    public FriendViewHolder createFriendViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.vidcast_item_friend, parent, false);
        FriendViewHolder holder = new FriendViewHolder(v);
        return holder;
    }

    class FriendViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView followButton;

        public FriendViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_user_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            followButton = (TextView) itemView.findViewById(R.id.follow_friend);
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only premium users reach onFollowClicked; everyone else triggers
                    // onLoginRequired, whatever the row.
                    if (UserInfo.isPremiumUser()) {
                        int position = getAdapterPosition();
                        // NO_POSITION means the holder has no current adapter position, for
                        // example during a pending data change, so the tap is dropped.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        QueryFriend.DataBean.ItemsBean entry = items.get(position);
                        if (listener != null) {
                            listener.onFollowClicked(entry, position);
                        }
                    } else {
                        if (listener != null) {
                            listener.onLoginRequired();
                        }
                    }


                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    QueryFriend.DataBean.ItemsBean entry = items.get(position);
                    // Builds a User with only pid and nickname to pass to the profile route.
                    User user = new User();
                    user.setPid(entry.getPid());
                    user.setNickname(entry.getNickname());
                    RouteNavigator.openUserWemedia(user, false);
                }
            });
        }
    }

    public void bindViewHolder(FriendViewHolder holder, int i) {
        QueryFriend.DataBean.ItemsBean entry = items.get(i);
        // A null entry binds nothing and leaves the row's views as they are.
        if (entry != null) {
            String displayName = entry.getNickname();
            holder.nameView.setText(displayName);
            // State 0 shows the follow text on blue; any other value shows the following text on
            // grey.
            if (entry.getFollowState() == 0) {
                holder.followButton.setText(R.string.follow);
                holder.followButton.getBackground().setColorFilter(Color.parseColor("#2196F3"), PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.followButton.setText(R.string.following);
                holder.followButton.getBackground().setColorFilter(Color.parseColor("#CFCFCF"), PorterDuff.Mode.SRC_ATOP);
            }
            // Shows the default avatar as a placeholder while the entry's avatar loads.
            com.solvivo.lib_common.ImageLoader.ImageLoaderFactory.with(context).loadWithPlaceholder(entry.getAvatar(), holder.avatarView, R.mipmap.vidcast_defavatar);
        }

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    interface FriendActionListener {
        void onLoginRequired();

        void onFollowClicked(QueryFriend.DataBean.ItemsBean entry, int position);
    }


    public void refreshFollowStates() {
        for (QueryFriend.DataBean.ItemsBean friendItems : items) {
            // Queries the local database once per item, and items with no stored record keep their
            // current state. The stored state is parsed with Integer.parseInt, so a non-numeric
            // value throws NumberFormatException.
            User user = VidcastDbUtils.queryFollowState(context, friendItems.getPid());
            if (user != null) {
                friendItems.setFollowState(Integer.parseInt(user.getFollowState()));
            }
        }
        // Redraws every row once, after all items are updated.
        notifyDataSetChanged();
    }
}
