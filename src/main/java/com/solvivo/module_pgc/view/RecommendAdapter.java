/*
 * Shows recommended news items in a RecyclerView, with a "more" row and a fallback for other view
 * types. createViewHolder turns the view type into a holder class, and bindNewsItem fills only
 * recommend rows and wires the "more" row. Clicks go to one optional OnRelatedClickListener:
 * onRelatedClick for a news row, onMoreClick for the "more" row.
 */
package com.solvivo.module_pgc.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.entities.PgcNewsItem;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.module_pgc.R;
import com.solvivo.module_pgc.listener.OnRelatedClickListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RecommendAdapter extends BaseRVAdapter{
    /**
     * Optional; clicks are dropped while it is null. It is read at click time, so it can be set
     * after holders exist.
     */
    private OnRelatedClickListener listener;

    public void setRelatedClickListener(OnRelatedClickListener listener) {
        this.listener = listener;
    }



    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.pgc_item_recommend;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object o, int position) {
        bindNewsItem((BaseViewHolder) holder,(PgcNewsItem) o,position);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return createViewHolder(view,viewType);
    }

    /**
     * The recommend layout id gives a RecommendViewHolder, -2 gives a MoreViewHolder, and any
     * other type gets a FallbackViewHolder with no bindings.
     */
    public BaseViewHolder createViewHolder(View v,int type){
        if(type == R.layout.pgc_item_recommend){
            return new RecommendViewHolder(v);
        }
        if(type == -2){
            return new MoreViewHolder(v);
        }
        return new FallbackViewHolder(v);
    }
    /**
     * A "more" row gets its click listener (if rl_more exists) and returns. Other types except
     * recommend bind nothing, and an empty dataList skips binding as well.
     */
    public void bindNewsItem(final BaseViewHolder holder, PgcNewsItem newsItem, int adapterPosition){
        if(holder.getItemViewType() == -2){
            MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            if(moreViewHolder.moreLayout != null){
                moreViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onMoreClick();
                        }
                    }
                });
            }
            return;
        }

        if(holder.getItemViewType() != R.layout.pgc_item_recommend){
            return;
        }
        if(dataList.size() == 0){
            return;
        }
        RecommendViewHolder viewHolder = (RecommendViewHolder)holder;
        // The item is stored on the holder so its click listener reports whatever item is bound at
        // click time.
        viewHolder.setNewsItem(newsItem);
        viewHolder.tvTitle.setText(newsItem.getTitle());
        viewHolder.tvAuthor.setText(newsItem.getAuthor());
        try {
            // getImage must be a JSON array whose first entry is the URL; ["a.jpg","b.jpg"] loads
            // a.jpg with the grey placeholder. Text that will not parse, or an empty array (get(0)
            // throws JSONException), shows the plain grey colour instead.
            JSONArray imageArray = new JSONArray(newsItem.getImage());
            ImageLoaderFactory.with(context).loadWithPlaceholder(imageArray.get(0).toString(), viewHolder.ivRelated, R.color.grey_e3);
        }catch (JSONException e){
            e.printStackTrace();
            viewHolder.ivRelated.setImageResource(R.color.grey_e3);
        }
    }


    protected RecommendAdapter() {
        super((Context) null, (List) null);
    }

    class RecommendViewHolder extends BaseViewHolder {

        @BindView(2131493632)
        TextView tvTitle;

        @BindView(2131493542)
        TextView tvAuthor;

        @BindView(2131493169)
        ImageView ivRelated;

        @BindView(2131493262)
        LinearLayout llParent;

        PgcNewsItem newsItem;

        /**
         * Binding runs first, so llParent exists before the debounced click listener goes on it.
         * The position is read with getAdapterPosition at click time.
         */
        RecommendViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
            llParent.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onRelatedClick(view,newsItem,getAdapterPosition());
                    }
                }
            }));
        }
        public void setNewsItem(PgcNewsItem newsItem) {
            this.newsItem = newsItem;
        }
    }
    /**
     * moreLayout is null if the row has no rl_more; bindNewsItem checks for that before setting
     * the click listener.
     */
    class MoreViewHolder extends BaseViewHolder {


        RelativeLayout moreLayout;


        public MoreViewHolder(View view){
            super(view);
            moreLayout = view.findViewById(R.id.rl_more);
        }
    }

    /**
     * Serves unknown view types; bindNewsItem leaves it empty.
     */
    private class FallbackViewHolder extends BaseViewHolder {

        FallbackViewHolder(View itemView) {
            super(itemView);
        }
    }
}
