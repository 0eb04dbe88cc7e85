/*
 * Shows related news items as one kind of row, either with a thumbnail or text-only with dividers.
 * Each view type gets a RelatedViewHolder, and bindNewsItem fills it from a PgcNewsItem. A row
 * click goes to the optional OnRelatedClickListener together with the bound item and its current
 * position.
 */
package com.solvivo.module_pgc.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class RelatedAdapter extends BaseRVAdapter{
    /**
     * Read on each bind. True shows the thumbnail and hides the divider. False hides the thumbnail
     * and draws a divider under every row except the last.
     */
    private boolean showImages;
    private OnRelatedClickListener listener;

    public void setRelatedClickListener(OnRelatedClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.pgc_item_related;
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
     * The type is ignored: every row uses the same holder and layout.
     */
    public BaseViewHolder createViewHolder(View v,int type){
        return new RelatedViewHolder(v);
    }
    /**
     * Both branches set the image and divider visibility explicitly, because recycled holders keep
     * their last state. In text-only mode with 5 items, positions 0 to 3 show the divider and
     * position 4 hides it.
     */
    public void bindNewsItem(BaseViewHolder holder, PgcNewsItem newsItem, final int adapterPosition){
        RelatedViewHolder viewHolder = (RelatedViewHolder)holder;
        viewHolder.setNewsItem(newsItem);
        viewHolder.tvRelatedTitle.setText(newsItem.getTitle());
        if(showImages){
            viewHolder.ivRelated.setVisibility(View.VISIBLE);
            viewHolder.viewLine.setVisibility(View.GONE);
            try {
                // The first entry of the JSON image array is the URL. Parse errors and empty
                // arrays fall back to the plain grey colour.
                JSONArray imageArray = new JSONArray(newsItem.getImage());
                ImageLoaderFactory.with(context).loadWithPlaceholder(imageArray.get(0).toString(), viewHolder.ivRelated, R.color.grey_e3);
            }catch (JSONException e){
                e.printStackTrace();
                viewHolder.ivRelated.setImageResource(R.color.grey_e3);
            }
        }else{
            viewHolder.ivRelated.setVisibility(View.GONE);
            if(adapterPosition != getItemCount()-1){
                viewHolder.viewLine.setVisibility(View.VISIBLE);
            }else{
                viewHolder.viewLine.setVisibility(View.GONE);
            }
        }
    }


    protected RelatedAdapter() {
        super((Context) null, (List) null);
    }

    class RelatedViewHolder extends BaseViewHolder {

        @BindView(2131493618)
        TextView tvRelatedTitle;

        @BindView(2131493224)
        ImageView ivRelated;

        @BindView(2131493667)
        View viewLine;

        @BindView(2131493263)
        LinearLayout llParent;

        PgcNewsItem newsItem;

        /**
         * Views are bound before the debounced click listener goes on llParent. The listener reads
         * the holder's current newsItem and position when clicked, and does nothing while no
         * listener is set.
         */
        RelatedViewHolder(View view){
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
}
