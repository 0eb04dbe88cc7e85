/*
 * Shows a list of tasks as RecyclerView rows, each titled from its TaskListBean. Tapping a row
 * passes the task's turn URL to an optional ItemClickEvent. The adapter keeps the list reference
 * it was given and inflates one row layout for every position.
 */
package com.solvivo.lib_award.view;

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

import com.solvivo.lib_apidata.entities.award.TaskListBean;
import com.solvivo.lib_award.R;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter{

    private List<TaskListBean> tasks;

    private ItemClickEvent itemClickEvent;

    private LayoutInflater inflater;

    public TaskAdapter(Context context, List<TaskListBean> tasks, ItemClickEvent itemClickEvent) {
        this.inflater = LayoutInflater.from(context);
        this.tasks = tasks;
        this.itemClickEvent = itemClickEvent;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createTaskViewHolder and there is a single view type, so this
        // cast holds.
        bindTaskViewHolder((TViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTaskViewHolder(parent, viewType);
    }

    public TViewHolder createTaskViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; parent only supplies
        // layout params.
        View view = inflater.inflate(R.layout.item_task_adapter, parent,false);
        return new TViewHolder(view);
    }


    /**
     * The listener reads tasks at click time using the captured position, so it sees whatever
     * entry sits at that index when tapped.
     */
    public void bindTaskViewHolder(TViewHolder holder, final int position) {
        holder.tv_title.setText(tasks.get(position).getTitle());
        holder.rl_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickEvent != null ){
                    itemClickEvent.itemClick(tasks.get(position).getTurnUrl());
                }
            }
        });

    }

    public interface ItemClickEvent {
        void itemClick(String turnUrl);
    }

    public class TViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.main_task_icon)
        ImageView iv_thub;
        @BindView(R.id.main_task_txt)
        TextView tv_title;
        @BindView(R.id.main_tasl_rl)
        RelativeLayout rl_lay;
        public TViewHolder(View itemView)
        {
            super(itemView);
            // Fills the @BindView fields through the generated TaskAdapter$TViewHolder_ViewBinding
            // class.
            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so zero rows are shown.
        return tasks == null ? 0 : tasks.size();
    }
}
