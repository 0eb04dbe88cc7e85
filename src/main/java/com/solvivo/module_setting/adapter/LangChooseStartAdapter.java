/*
 * Binds rows with the same layout and holder as LangChooseAdapter but keeps the given language
 * fixed: a row is checked only if its code equals the constructor's value, and a tap changes
 * nothing here. A tap anywhere on a row passes the row's view and language bean to the listener,
 * which is optional and can be set at any time before the tap.
 */
package com.solvivo.module_setting.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvivo.lib_apidata.entities.lang.CommLangBean;
import com.solvivo.module_setting.R;

import java.util.ArrayList;

/**
 * The first-launch language list: one radio row per language (the given one checked); a tap
 * hands the tapped RadioButton and its language to the listener, which decides the choice.
 */
public class LangChooseStartAdapter extends RecyclerView.Adapter<LangChooseAdapter.LangHolder> {

    private final ArrayList<CommLangBean> langList;
    /**
     * Final, so this adapter never changes which row is checked; any visible change after a tap
     * must come from the listener.
     */
    private final String selectedLang;
    private OnLangChooseListener listener;

    public LangChooseStartAdapter(ArrayList<CommLangBean> langList, String selectedLang) {
        this.langList = langList;
        this.selectedLang = selectedLang;
    }

    public void setOnLangChooseListener(OnLangChooseListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public LangChooseAdapter.LangHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LangChooseAdapter.LangHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item_lang, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LangChooseAdapter.LangHolder holder, int position) {
        final CommLangBean bean = langList.get(position);
        holder.radio.setText(bean.getTitle());
        holder.radio.setChecked(bean.getLang().equals(selectedLang));
        // The listener is read at tap time, so one set after binding still gets taps; the view it
        // receives is the row's item view.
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
