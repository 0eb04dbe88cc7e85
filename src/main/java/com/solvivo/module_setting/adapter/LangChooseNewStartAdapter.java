package com.solvivo.module_setting.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvivo.lib_apidata.entities.lang.CommLangBean;
import com.solvivo.module_setting.R;

import java.util.ArrayList;

/**
 * The first-launch language grid: one tile per language; a tap hands the tile and its language
 * to the listener.
 */
public class LangChooseNewStartAdapter extends RecyclerView.Adapter<LangChooseAdapter.LangHolder> {

    private final Context context;
    private final ArrayList<CommLangBean> langList;
    private OnLangChooseListener listener;

    public LangChooseNewStartAdapter(Context context, ArrayList<CommLangBean> langList) {
        this.context = context;
        this.langList = langList;
    }

    public void setOnLangChooseListener(OnLangChooseListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public LangChooseAdapter.LangHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LangChooseAdapter.LangHolder(LayoutInflater.from(context).inflate(R.layout.setting_item_lang, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LangChooseAdapter.LangHolder holder, int position) {
        final CommLangBean bean = langList.get(position);
        holder.radio.setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return langList.size();
    }

    public interface OnLangChooseListener {
        void onClick(View view, CommLangBean bean);
    }
}
