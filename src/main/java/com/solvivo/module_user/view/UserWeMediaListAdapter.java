/*
 * Binds PgcNewsItem rows for the article list on top of BaseRVAdapter. getLayoutId returns
 * user_item_wemedia for every type, and createItemHolder and bindItem treat that layout id as the
 * view type served by ItemHolder1. A row of any other type gets a plain BaseViewHolder and is
 * never bound. bindNewsItem reads the item's JSON image array and JSON count object, formats the
 * read count and timestamp, and shows or hides the video badge according to mode. Tapping a row
 * marks its item read and opens the article detail.
 */
package com.solvivo.module_user.view;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.entities.PgcNewsItem;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.DateUtils;
import com.solvivo.module_user.R;
import com.solvivo.module_user.R2;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserWeMediaListAdapter extends BaseRVAdapter {
    /**
     * 0 hides the video badge on each bound row. Any other value shows it.
     */
    private int mode = 0;

    public UserWeMediaListAdapter(Fragment fragment, List items) {
        super(fragment, items);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder h, Object item, int listPosition) {
        // The casts assume every holder is a BaseViewHolder and every item is a PgcNewsItem.
        bindItem((BaseViewHolder) h, (PgcNewsItem) item, listPosition);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(final View v, final int type) {
        return createItemHolder(v, type);
    }

    @Override
    protected int getLayoutId(int type) {
        return R.layout.user_item_wemedia;
    }

    public BaseViewHolder createItemHolder(View v, int type) {
        BaseViewHolder baseHolder;
        if (type == R.layout.user_item_wemedia) {
            baseHolder = new ItemHolder1(v);
        } else {
            baseHolder = new BaseViewHolder(v);
        }
        return baseHolder;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void bindItem(BaseViewHolder holder, PgcNewsItem item, int listPosition) {
        // Rows of any other view type are left unbound.
        if (holder.getItemViewType() == R.layout.user_item_wemedia) {
            bindNewsItem(item, (ItemHolder1) holder);
        }
    }


    private void bindNewsItem(PgcNewsItem item, ItemHolder1 holder) {
        String viewText = null;
        // The views text and the image are cleared first because holders are reused. If JSON
        // parsing fails part-way, the row keeps these blanks instead of the previous item's
        // values.
        holder.news_views.setText("");
        holder.news_img.setImageResource(R.color.grey_d8);
        try {
            // getImage() must be a JSON array string, and only its first entry is loaded. An empty
            // array makes get(0) throw JSONException, which leaves the grey placeholder.
            JSONArray imgs = new JSONArray(item.getImage());
            ImageLoaderFactory.with(context).loadWithPlaceholder(imgs.get(0), holder.news_img, R.color.grey_d8);
            // getTaCount() must be a JSON object string. A missing "readCount" key throws
            // JSONException, so no count is shown.
            JSONObject taCountJson = new JSONObject(item.getTaCount());
            String views = taCountJson.getString("readCount");
            if (!views.equals("0")) {
                int viewcount = Integer.valueOf(views);
                // Shorten the read count to one decimal with a K or M suffix
                if (viewcount < 1000000 && viewcount > 1000) {
                    // Example: 12345 / 1000.0 = 12.345, which rounds half up to 12.3 and gives
                    // "12.3K" followed by the views string. Exactly 1000 falls through to the
                    // plain branch as "1000".
                    viewText = (new BigDecimal(viewcount / 1000.0d).setScale(1, BigDecimal.ROUND_HALF_UP)) + "K" + context.getResources().getString(R.string.views);
                } else if (viewcount >= 1000000) {
                    // Example: 2500000 / 1000000.0 = 2.5, which gives "2.5M" followed by the views
                    // string.
                    viewText = (new BigDecimal(viewcount / 1000000.0d).setScale(1, BigDecimal.ROUND_HALF_UP)) + "M" + context.getResources().getString(R.string.views);
                } else {
                    viewText = viewcount + context.getResources().getString(R.string.views);
                }
                holder.news_views.setText(viewText);
            } else {
                holder.news_views.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mode == 0) {
            holder.news_img_video.setVisibility(View.GONE);
        } else {
            holder.news_img_video.setVisibility(View.VISIBLE);
        }
        holder.news_title.setText(item.getTitle());
        try {
            // The English pattern prints, for example, "05-Mar   14:30". getAtime() must be epoch
            // milliseconds as a decimal string. Otherwise the exception is caught, and the time
            // text keeps whatever the reused holder last showed.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM   HH:mm", Locale.ENGLISH);
            holder.news_time.setText(sdf.format(Long.parseLong(item.getAtime())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holder for user_item_wemedia rows. Binding in the constructor means each holder looks up its
     * views only once.
     */
    class ItemHolder1 extends BaseViewHolder {
        @BindView(R2.id.news_parent)
        RelativeLayout news_parent;
        @BindView(R2.id.news_img)
        ImageView news_img;
        @BindView(R2.id.news_title)
        TextView news_title;
        @BindView(R2.id.news_views)
        TextView news_views;
        @BindView(R2.id.news_time)
        TextView news_time;
        @BindView(R2.id.news_img_video)
        ImageView news_img_video;

        public ItemHolder1(final View v) {
            super(v);
            ButterKnife.bind(this, v);
            news_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The click is ignored when getAdapterPosition() reports NO_POSITION, as it
                    // does while the row is being removed or the adapter is updating.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The adapter position indexes dataList directly, so dataList must hold
                    // PgcNewsItem entries in display order.
                    PgcNewsItem item = (PgcNewsItem) dataList.get(position);
                    item.setIsRead(true);
                    RouteNavigator.openArticleDetail(item, "detailuhome", 0, -1);
                }
            });
        }
    }
}
