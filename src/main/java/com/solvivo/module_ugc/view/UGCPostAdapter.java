/*
 * Shows the user's own posts that are uploading or failed to upload as rows of a RecyclerView, and
 * lets a failed post be retried or deleted. bindItem picks each row's look from its PostItem: a
 * null item shows only an empty view, a failed one shows retry and delete, and any other shows a
 * progress bar. The click handlers in PostViewHolder read the row back out of the shared dataList
 * and the PostArticleCache by time key. They then either start a new upload through UploadService
 * or drop the row and its cached data. addPost and removePost keep dataList and the RecyclerView
 * notifications in step.
 */
package com.solvivo.module_ugc.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.cache.PostArticleCache;
import com.solvivo.lib_apidata.entities.camerabean.PostItem;
import com.solvivo.lib_apidata.entities.ugcbean.UgcUploadBean;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.upload.UploadService;
import com.solvivo.module_ugc.R;
import com.solvivo.module_ugc.R2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UGCPostAdapter extends BaseRVAdapter<PostItem, BaseViewHolder> {


    public UGCPostAdapter(Context context, List<PostItem> list) {
        super(context, list);
    }

    public static final Integer STATUS_POSTING = 1;
    public static final Integer STATUS_POSTED = 2;
    public static final Integer STATUS_FAILED = 3;

    /**
     * Shows a post that started uploading, at a position of the list.
     */
    public void addPost(PostItem item, int position) {
        // Inserting and then notifying only this position keeps the other rows' views. position
        // must be in 0..size, or List.add throws IndexOutOfBoundsException.
        dataList.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Takes away the post at a position of the list (it was published or deleted).
     */
    public void removePost(int position) {
        // position must be an existing index; the rows after it shift up by one.
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // All rows use one layout and viewType is ignored, so the null placeholder row and real
        // posts differ only by visibility.
        return R.layout.ugc_item_posting;
    }

    @Override
    public PostViewHolder createHolder(View view, int viewType) {
        return new PostViewHolder(view);
    }

    @Override
    public void bindItem(BaseViewHolder vh, PostItem item, int position) {
        PostViewHolder holder = (PostViewHolder) vh;
        // A null item is the placeholder row that UGCListViewModel.loadPostList puts first. Every
        // content view is hidden, so only view_null shows.
        if (item ==null){
            holder.view_null.setVisibility(View.VISIBLE);
            holder.rl.setVisibility(View.GONE);
            holder.fl.setVisibility(View.GONE);
            holder.view_divide.setVisibility(View.GONE);
            holder.progress_upload.setVisibility(View.GONE);
        }else {
            // Visibilities are set in both branches because a recycled holder can move between
            // placeholder and post rows.
            holder.view_null.setVisibility(View.GONE);
            holder.rl.setVisibility(View.VISIBLE);
            holder.fl.setVisibility(View.VISIBLE);
            holder.view_divide.setVisibility(View.VISIBLE);
            holder.progress_upload.setVisibility(View.VISIBLE);

            ImageLoaderFactory.with(context).loadWithPlaceholder(item.getCover(), holder.img_cover, R.color.white_f1);
            // The play icon is shown only for atype 6 or 8, the same types the retry handler sends
            // through UploadService.startVideo.
            if (item.getAtype() == 6 || item.getAtype() == 8) {
                holder.img_play.setVisibility(View.VISIBLE);
            } else {
                holder.img_play.setVisibility(View.GONE);
            }

            // Visibility and enabled state are set together in both branches, so a recycled row
            // does not keep hidden buttons clickable.
            if (item.isFailed()) {
                holder.tv_retry.setVisibility(View.VISIBLE);
                holder.tv_delete.setVisibility(View.VISIBLE);
                holder.tv_retry.setEnabled(true);
                holder.tv_delete.setEnabled(true);
                holder.tv_title.setText(context.getResources().getString(R.string.post_failed));
                // Progress is reset to 0 in both branches; bindItem never sets any other value.
                holder.progress_upload.setProgress(0);
                holder.progress_upload.setVisibility(View.GONE);
            } else {
                holder.tv_retry.setVisibility(View.GONE);
                holder.tv_delete.setVisibility(View.GONE);
                holder.tv_retry.setEnabled(false);
                holder.tv_delete.setEnabled(false);
                holder.tv_title.setText(context.getResources().getString(R.string.posting));
                holder.progress_upload.setProgress(0);
                holder.progress_upload.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This is an inner, non-static class, so its click handlers can reach the adapter's dataList,
     * context and notify methods.
     */
    public class PostViewHolder extends BaseViewHolder {
        @BindView(R2.id.img_cover)
        ImageView img_cover;
        @BindView(R2.id.img_play)
        ImageView img_play;
        @BindView(R2.id.tv_title)
        TextView tv_title;
        @BindView(R2.id.tv_retry)
        TextView tv_retry;
        @BindView(R2.id.tv_delete)
        TextView tv_delete;
        @BindView(R2.id.fl_img)
        FrameLayout fl;
        @BindView(R2.id.rl_content)
        RelativeLayout rl;
        @BindView(R2.id.view_null)
        View view_null;
        @BindView(R2.id.view_divide)
        View view_divide;
        @BindView(R2.id.progress_upload)
        ProgressBar progress_upload;

        PostViewHolder(View view) {
            super(view);
            // bind must run before the listeners are attached, because tv_retry and tv_delete stay
            // null until it does.
            ButterKnife.bind(this, view);

            tv_retry.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is taken from BaseRVAdapter.getRealPosition at click time, not at
                    // bind time, so it follows rows that have moved.
                    int position = getRealPosition(PostViewHolder.this);
                    PostItem postItem = dataList.get(position);
                    // The row switches back to the posting look at once, before the upload is
                    // started.
                    postItem.setFailed(false);
                    notifyItemChanged(position);
                    PostArticleCache cache = new PostArticleCache(context);
                    // The cached upload data is found by the post's time key, the same key the
                    // delete handler removes.
                    UgcUploadBean bean = cache.queryPostDataByTimeKey(postItem.getTimeKey());
                    if (bean.getType() == 6 || bean.getType() == 8) {
                        UploadService.startVideo(context, bean.getVideo(), bean.getContent(), true, postItem.getTimeKey(),postItem.getCid());
                    } else if (bean.getType() == 3 || bean.getType() == 4) {
                        // For types 3 and 4 the image URLs are rebuilt from the cached JSON array,
                        // whose entries must be objects with a "url" string. For example,
                        // [{"url":"a"},{"url":"b"}] gives ["a","b"].
                        ArrayList<String> imageList = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(bean.getImageList());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                imageList.add(jsonObject.getString("url"));
                            }
                        } catch (JSONException e) {
                            // On a parse error, the URLs gathered so far, possibly none, are still
                            // passed to startImages.
                            e.printStackTrace();
                        }
                        UploadService.startImages(context, imageList, bean.getContent(), true, postItem.getTimeKey(),postItem.getCid());
                    }
                }
            }));
            tv_delete.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getRealPosition(PostViewHolder.this);
                    PostArticleCache cache = new PostArticleCache(context);
                    // The cache entry is removed first, while position still points at this post
                    // in dataList.
                    cache.deletePostData(dataList.get(position).getTimeKey());
                    dataList.remove(position);
                    // The whole list is refreshed instead of only notifying the removed row, so
                    // every visible row is rebound.
                    UGCPostAdapter.this.notifyDataSetChanged();
                }
            }));
        }
    }
}
