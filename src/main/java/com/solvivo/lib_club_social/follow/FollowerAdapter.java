/*
 * Lists followers or followed users, each row with an avatar, a nickname and a state button. The
 * button's text and background depend on the follower's stateAsCurrentUser and on formType. A tap
 * on the state button passes the row's follower and position to the registered ClickEvent. A tap
 * on the avatar or the name opens that user's author page (RouteNavigator). Row data comes from the
 * items list inherited from BaseRVAdapter.
 */
package com.solvivo.lib_club_social.follow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.follow.Follower;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_club_social.R2;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.UserInfo;

import java.util.List;

public class FollowerAdapter extends BaseRVAdapter<Follower, BaseViewHolder> {
    private Context context;
    private ClickEvent clickEvent;
    /**
     * bindItem styles the state button only for "followres" or "following". With any other value,
     * including null, the button keeps whatever look a recycled holder already had.
     */
    private String formType;

    public void setClickEvent(FollowerAdapter.ClickEvent clickEvent) {
        this.clickEvent = clickEvent;
    }

    public FollowerAdapter(Context context, List<Follower> items, String type) {
        super(context, items);
        this.context = context;
        this.formType = type;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.vidcast_item_follower;
    }

    public class FollowerVieHolder extends BaseViewHolder {
        @BindView(R2.id.iv_follower_head)
        ImageView ivFollowerHead;
        @BindView(R2.id.tv_follower_name)
        TextView tvFollowerName;
        @BindView(R2.id.tv_follower_state)
        TextView tvFollowerState;

        public FollowerVieHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvFollowerState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than when the row is
                    // bound, so it follows any moves since binding.
                    int position = getAdapterPosition();
                    if (position < 0) return;
                    Follower follower = dataList.get(position);
                    // If no ClickEvent has been set, the tap does nothing.
                    if (clickEvent != null) clickEvent.modificationFollower(follower, position);
                }
            });
            ivFollowerHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserHome();
                }
            });
            tvFollowerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUserHome();
                }
            });
        }

        private void openUserHome() {
            int position = getAdapterPosition();
            if (position < 0) return;
            Follower follower = dataList.get(position);
            User user = new User();
            user.setPid(follower.getUserBaseInfo().getPid());
            user.setNickname(follower.getUserBaseInfo().getNickname());
            RouteNavigator.openUserWemedia(user, false);
        }
    }

    @Override
    public BaseViewHolder createHolder(View view, int viewType) {
        return new FollowerVieHolder(view);
    }

    @Override
    public void bindItem(BaseViewHolder holder, Follower data, int position) {
        FollowerVieHolder followerVieHolder = (FollowerVieHolder) holder;
        // The follower is read from items at position, and bindItem's data argument is only used
        // for the pid check below.
        Follower follower = dataList.get(position);
        Follower.UserBaseInfoBean userBaseInfoBean = follower.getUserBaseInfo();
        followerVieHolder.tvFollowerName.setText(userBaseInfoBean.getNickname());
        ImageLoaderFactory.with(context).loadWithPlaceholder(userBaseInfoBean.getAvatarUrl(),
                followerVieHolder.ivFollowerHead, R.mipmap.ic_head);
        // States 1 and 2 both draw the following style and 0 draws the follow style. Any other
        // number leaves the button unchanged.
        int state = follower.getStateAsCurrentUser();
        if (TextUtils.equals(formType, "followres")) {

            if (state == 0) {
                // In the followers list, the logged-in user's own row hides the button when its
                // state is 0. For example, if UserInfo.getPid() equals the row's pid, the button
                // is GONE.
                if (TextUtils.equals(UserInfo.getPid(), data.getUserBaseInfo().getPid())) {
                    followerVieHolder.tvFollowerState.setVisibility(View.GONE);
                } else {
                    // setFollowState does not touch visibility, so the button is made VISIBLE here
                    // first.
                    followerVieHolder.tvFollowerState.setVisibility(View.VISIBLE);
                    setFollowState(followerVieHolder);
                }
            } else if (state == 1) {
                setFollowingState(followerVieHolder);
            } else if (state == 2) {
                setFollowingState(followerVieHolder);
            }
        } else if (TextUtils.equals(formType, "following")) {
            if (state == 0) {
                setFollowState(followerVieHolder);
            } else if (state == 1) {
                setFollowingState(followerVieHolder);
            } else if (state == 2) {
                setFollowingState(followerVieHolder);
            }
        }

    }

    /**
     * 设置关注状态
     */
    private void setFollowingState(FollowerVieHolder holder) {
        // a recycled holder may have been hidden for the current user's own item
        holder.tvFollowerState.setVisibility(View.VISIBLE);
        holder.tvFollowerState.setBackgroundResource(R.drawable.vidcast_shape_follower_bg);
        holder.tvFollowerState.setText(context.getString(R.string.following));
        holder.tvFollowerState.setTextColor(Color.parseColor("#7B7B7B"));
    }

    /**
     * 设置关注状态
     */
    private void setFollowState(FollowerVieHolder holder) {
        // This is the style for a user who is not yet followed, and it matches the follow request
        // the activity sends for state 0.
        holder.tvFollowerState.setBackgroundResource(R.drawable.vidcast_shape_follower_bule_bg);
        holder.tvFollowerState.setText(context.getString(R.string.follow));
        holder.tvFollowerState.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * The activity implements this to decide between follow and unfollow for the tapped row.
     */
    public interface ClickEvent {
        public void modificationFollower(Follower follower, int position);
    }
}
