/*
 * Recycler adapter that shows cached push notification history rows and opens the matching detail
 * screen when a row is tapped. Each bind fills the title, relative date and image, colours the
 * title by read status and marks the item as shown in PushHistoryCache. A tap marks the item read,
 * greys the title, routes by the item's atype through openHistoryItem and sends a click event log.
 */
package com.solvivo.lib_push.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvivo.lib_apidata.cache.PushHistoryCache;
import com.solvivo.lib_apidata.entities.PushHistory;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.receiver.NotificationReceiver;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.DateUtils;
import com.solvivo.lib_push.R;
import com.solvivo.lib_push.R2;

import java.util.List;

public class PushHistoryAdapter extends RecyclerView.Adapter<PushHistoryAdapter.MyViewHolder> {


    private Context context;
    private List<PushHistory> histories;
    private PushHistoryCache historyCache;

    public PushHistoryAdapter(Context context, List<PushHistory> histories) {
        this.context = context;
        // The list is held, not copied, so later changes by the caller appear only once this
        // adapter is notified.
        this.histories = histories;
        this.historyCache = new PushHistoryCache(context);
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.push_history_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final PushHistory history = histories.get(position);
        holder.tvTitle.setText(history.getTitle());
        // datetime is divided by 1000 before formatting, so a stored 1,700,000,000,000 reaches
        // getRelativeTime as 1,700,000,000.
        holder.tvDate.setText(DateUtils.getRelativeTime(history.getDatetime() / 1000));

        // Both branches set a colour because a recycled holder keeps the previous row's colour:
        // read rows get grey titles, unread ones black_30.
        if (history.getReadStatus()) {
            holder.tvTitle.setTextColor(Color.GRAY);
        } else {
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.black_30));
        }


        Glide.with(context)
                .load(history.getImg())
                .into(holder.ivNewz);

        // Runs on every bind, so scrolling a row back into view marks it shown again.
        historyCache.updateShowStatus(history.getTid());

        // The listener is replaced on each bind, so a recycled holder always acts on the history
        // captured here.
        holder.rlContainer.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is greyed at once, without a rebind, to match the read status stored
                // on the next line.
                holder.tvTitle.setTextColor(Color.GRAY);
                historyCache.updateReadStatus(history.getTid());

                // Uses the position captured at bind time to look the item up in the list again.
                openHistoryItem(histories.get(position));

                ReportSender sender = new ReportSender.Builder()
                        .build(context);
                sender.sendEventLog("p_h_click", "", "1");
            }
        }));
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_title)
        TextView tvTitle;
        @BindView(R2.id.tv_date)
        TextView tvDate;
        @BindView(R2.id.iv_newz)
        ImageView ivNewz;
        @BindView(R2.id.rl_container)
        RelativeLayout rlContainer;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Chooses the detail screen from atype: "0", "2" and any unlisted value open an article, "3"
     * to "7" a UGC detail, "8" a show and "9" a video, all tagged with the push source. A null
     * atype makes the string switch throw NullPointerException.
     */
    private void openHistoryItem(PushHistory history) {
        String atype = history.getAtype();
        switch (atype) {
            case "0":
            case "2":
                RouteNavigator.openArticleDetailTaskFlagged(PushHistory.convertToPgcNewsItem(history),"detailpush",0,-1,NotificationReceiver.PUSH_SOURCE);
                break;
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
                RouteNavigator.openUgcDetailWithTask(PushHistory.convertToNewsItem(history),false,"detailpush",-1,0L,false,NotificationReceiver.PUSH_SOURCE);
                break;
            case "8":
                RouteNavigator.openShowDetailWithTask(PushHistory.convertToNewsItem(history),"detailpush",-1,false,NotificationReceiver.PUSH_SOURCE);
                break;
            case "9":
                RouteNavigator.openVideoDetailWithTask(PushHistory.convertToNewsItem(history),"detailpush",-1,0L,false,NotificationReceiver.PUSH_SOURCE);
                break;
            default:
                RouteNavigator.openArticleDetailTaskFlagged(PushHistory.convertToPgcNewsItem(history),"detailpush",0,-1,NotificationReceiver.PUSH_SOURCE);
                break;
        }
    }
}
