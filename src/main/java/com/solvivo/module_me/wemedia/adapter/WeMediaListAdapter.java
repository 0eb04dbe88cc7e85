/*
 * Feeds a RecyclerView with subscribable accounts, plus a loading row marked by a special id.
 * getItemViewType picks the row kind, and onCreateViewHolder and onBindViewHolder hand off to
 * createHolder and bindHolder. Account rows show either a subscribe or an unsubscribe button.
 * Button taps are not handled here: they post an event on the shared EventBus with the action, the
 * account id and the row position. Tapping the row header opens the account's page through
 * RouteNavigator.
 */
package com.solvivo.module_me.wemedia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.wemedia.Suballlist;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.module_me.R;

import java.util.List;

public class WeMediaListAdapter extends RecyclerView.Adapter<WeMediaListAdapter.BaseHolder> {

    private Context context;
    /**
     * Keeps the caller's list reference, so any change the caller makes must be followed by the
     * adapter's notify calls.
     */
    private List<Suballlist> items;

    public WeMediaListAdapter(Context context, List<Suballlist> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // An entry whose id is exactly "load" is the loading row (type 25); every other entry is
        // an account row (type 1).
        if (items.get(position).getId().equals("load"))
            return 25;
        else {
            return 1;
        }
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder baseHolder;
        if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.me_item_sub, parent, false);
            baseHolder = new WeMediaListHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.me_item_load, parent, false);
            baseHolder = new LoadHolder(v);
        }
        return baseHolder;
    }

    public void bindHolder(BaseHolder baseHolder, final int position) {
        final Suballlist item = items.get(position);
        // Loading rows need no data, so only type 1 holders are filled in.
        if (baseHolder.getItemViewType() == 1) {
            WeMediaListHolder holder = (WeMediaListHolder) baseHolder;
            ImageLoaderFactory
                    .with(context)
                    .loadCircle(item.getHeadimage(), holder.mNewsPhoto);
            holder.mNewsFrom.setText(item.getDescribe());
            holder.mNewsTitle.setText(item.getName());
            // An isSubscribe value of "1" shows only unsubscribe; any other value, such as "0",
            // shows only subscribe. Both buttons are set on every bind because a recycled holder
            // keeps the previous row's state.
            if (item.getIsSubscribe().equals("1")) {
                holder.unsub.setVisibility(View.VISIBLE);
                holder.unsub.setClickable(true);
                holder.sub.setVisibility(View.INVISIBLE);
                holder.sub.setClickable(false);
            } else {
                holder.sub.setVisibility(View.VISIBLE);
                holder.sub.setClickable(true);
                holder.unsub.setVisibility(View.INVISIBLE);
                holder.unsub.setClickable(false);
            }
            // Listeners are replaced on each bind so the posted event carries this item's id and
            // position.
            holder.sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getInstance().post(new Event("subscribe", item.getId(), position));
                }
            });
            holder.unsub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getInstance().post(new Event("unsubscribe", item.getId(), position));
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        bindHolder(holder, position);
    }

    public class WeMediaListHolder extends BaseHolder {


        @BindView(R.id.img_sampleimage)
        ImageView mNewsPhoto;
        @BindView(R.id.card)
        LinearLayout newsheader;
        @BindView(R.id.text_title)
        TextView mNewsTitle;
        @BindView(R.id.text_name)
        TextView mNewsFrom;
        @BindView(R.id.subbutton)
        TextView sub;
        @BindView(R.id.unsubbutton)
        TextView unsub;
        public WeMediaListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            newsheader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not when the holder is built,
                    // because one holder serves many positions over time.
                    Suballlist suballlist = items.get(getLayoutPosition());
                    // Writes the position into the static Constants.INTENT_POS before navigating;
                    // it stays there until the next write.
                    Constants.INTENT_POS = getLayoutPosition();
                    // Copies name, id, avatar and description from the entry into a new User,
                    // which goes to the navigator with the position.
                    User user= new User();
                    user.setNickname(suballlist.getName());
                    user.setPid(suballlist.getId());
                    user.setAvatar(suballlist.getHeadimage());
                    user.setDescribe(suballlist.getDescribe());
                    RouteNavigator.openUserWemediaAtPosition(user, false, getLayoutPosition());
                }
            });
        }
    }

    private class LoadHolder extends BaseHolder {
        public LoadHolder(View v) {
            super(v);
        }

    }

    /**
     * Common base so one adapter type parameter covers both row kinds.
     */
    class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }
    }
}
