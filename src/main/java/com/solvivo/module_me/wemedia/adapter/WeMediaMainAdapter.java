/*
 * Drives a RecyclerView for one account's page. Position 0 is always a header built from
 * WeMediaInfo; later positions are article rows or empty placeholder rows. getItemViewType reads
 * each article's image field, a JSON array string, to choose the row kind. Article rows show the
 * first image, a read count taken from a JSON string, and a formatted publish time. Tapping an
 * article opens it through RouteNavigator and marks it read.
 */
package com.solvivo.module_me.wemedia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.entities.PgcNewsItem;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.DateUtils;
import com.solvivo.module_me.R;
import com.solvivo.module_me.wemedia.header.WeMediaInfo;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeMediaMainAdapter extends RecyclerView.Adapter<WeMediaMainAdapter.BaseHolder> {

    private Context context;
    /**
     * The entry at index 0 is fetched but only the header is drawn there. Because getItemCount is
     * the list size, an empty list shows no header.
     */
    private List<PgcNewsItem> items;
    /**
     * May be null; the header row is then left as its layout defines it.
     */
    private WeMediaInfo headerInfo;
    private SimpleDateFormat dateFormat;
    /**
     * Overwritten on every non-header call to getItemViewType; it carries no meaning between
     * calls.
     */
    private int imageCount=0;

    public WeMediaMainAdapter(List<PgcNewsItem> items, Context context, WeMediaInfo headerInfo) {
        this.items = items;
        this.context = context;
        this.headerInfo = headerInfo;
        // Gives day, short month, three spaces and 24-hour time, for example "05-Mar   14:07".
        // Locale.ENGLISH keeps month names the same on any device language.
        this.dateFormat = new SimpleDateFormat("dd-MMM   HH:mm", Locale.ENGLISH);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 1000;
        else {
            try {
                // An empty string, or one that fails to parse, gives -1. For example, two image
                // entries give 2 and "[]" gives 0.
                if(items.get(position).getImage().length()==0){
                    imageCount=-1;
                }else {
                    imageCount = new JSONArray(items.get(position).getImage()).length();

                }
            } catch (JSONException e) {
                e.printStackTrace();
                imageCount=-1;
            }
            // One or more images all map to type 1, so single- and multi-image articles share a
            // layout. Zero or unparseable images give -1, which createHolder turns into the
            // placeholder layout.
            if (imageCount >= 3 ) {
                return 1;
            }else if(imageCount>=1){
                return 1;
            }else {
                return -1;
            }
        }
    }

    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        BaseHolder baseHolder;
        // 1000 is the header and 1 an article; anything else, including -1, becomes a LoadHolder
        // with nothing bound.
        if (viewType == 1000) {
            View v = LayoutInflater.from(context).inflate(R.layout.me_item_wemedia_top, parent, false);
            baseHolder = new TopHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.me_item_wemedia, parent, false);
            baseHolder = new ItemHolder1(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.me_item_load, parent, false);
            baseHolder = new LoadHolder(v);
        }
        return baseHolder;
    }

    public void bindHolder(BaseHolder baseHolder, int position) {
        PgcNewsItem item = items.get(position);
        if (baseHolder.getItemViewType() == 1000) {
            TopHolder holder = (TopHolder) baseHolder;
            if (headerInfo != null) {
                ImageLoaderFactory
                        .with(context)
                        .loadCircle(headerInfo.getHead(), holder.headimg);
                holder.subname.setText(headerInfo.getTopic());
                holder.subdescribe.setText(headerInfo.getDescribe());
                holder.follownum.setText(headerInfo.getFansNumber());
            }
        } else if (baseHolder.getItemViewType() == 1) {
            ItemHolder1 holder = (ItemHolder1) baseHolder;
            // Cleared first because holders are recycled; if parsing below throws, the previous
            // row's image and count would otherwise stay visible.
            holder.news_img.setImageDrawable(null);
            holder.news_views.setText("");
            try {
                JSONArray jsonArray=new JSONArray(item.getImage());
                ImageLoaderFactory
                        .with(context)
                        .load(jsonArray.get(0),holder.news_img);
                JSONObject jsonObject=new JSONObject(item.getTaCount());
                // A readCount of "0" is shown as is, with no suffix. Above that, 1500 becomes
                // "1.5K" and 2345678 becomes "2.3M", each followed by the views string. Counts up
                // to 1000 are shown as the plain number plus that string.
                String count= jsonObject.getString("readCount");
                if (!count.equals("0")) {
                    if(Integer.valueOf(count) < 1000000 && Integer.valueOf(count)>1000){
                        BigDecimal bigDecimal = new BigDecimal(Integer.valueOf(count)/1000.0);
                        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
                        // The scale of one decimal place means 2000 prints as "2.0K".
                        count = bigDecimal + "K" + context.getResources().getString(R.string.views);
                    }else  if(Integer.valueOf(count) >= 1000000){
                        BigDecimal bigDecimal = new BigDecimal(Integer.valueOf(count)/1000000.0);
                        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
                        count = bigDecimal + "M" + context.getResources().getString(R.string.views);
                    }else {
                        count = Integer.valueOf(count) + context.getResources().getString(R.string.views);
                    }
                }
                holder.news_views.setText(count);
            } catch (JSONException e) {
                // A JSON error skips the rest of this block, leaving the count empty; the title
                // and time below are still set.
                e.printStackTrace();
            }
            holder.news_title.setText(item.getTitle());

            try {
                // Converts the ISO timestamp to milliseconds before formatting; any failure is
                // only logged and the time text is left unchanged.
                holder.news_time.setText(dateFormat.format(DateUtils.parseIsoToMillis(item.getAtime())));
            } catch (Exception e) {
                e.printStackTrace();
            }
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

    class TopHolder extends BaseHolder {

        @BindView(R.id.subheadimg)
        ImageView headimg;
        @BindView(R.id.subname)
        TextView subname;
        @BindView(R.id.subdescribe)
        TextView subdescribe;
        @BindView(R.id.follownum)
        TextView follownum;

        public TopHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ItemHolder1 extends BaseHolder {

        @BindView(R.id.news_img)
        ImageView news_img;
        @BindView(R.id.news_parent)
        RelativeLayout news_parent;
        @BindView(R.id.news_title)
        TextView news_title;
        @BindView(R.id.news_views)
        TextView news_views;
        @BindView(R.id.news_time)
        TextView news_time;

        public ItemHolder1(View view) {
            super(view);
            ButterKnife.bind(this, view);
            news_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens. setIsRead updates only the list
                    // entry, and bindHolder never reads that flag.
                    PgcNewsItem item = items.get(getLayoutPosition());
                    RouteNavigator.openArticleDetail(item,  "detailuhome", 0, -1);
                    item.setIsRead(true);
                }
            });
        }
    }

    /**
     * Placeholder for articles without usable images; it binds nothing.
     */
    private class LoadHolder extends BaseHolder {
        public LoadHolder(View v) {
            super(v);
        }
    }

    class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }
    }
}
