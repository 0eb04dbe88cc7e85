/*
 * Keeps the chosen language code in the adapter and works out each row's check from it at bind
 * time, so rows hold no state of their own. A tap stores that row's code and rebinds all rows,
 * which moves the single check. The screen reads the result through getSelectedLang.
 */
package com.solvivo.module_setting.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.solvivo.lib_apidata.entities.lang.CommLangBean;
import com.solvivo.module_setting.R;

import java.util.ArrayList;

/**
 * The language list of the language screen: one radio row per language, one of them chosen
 * (at first the given language); a tap chooses that row.
 */
public class LangChooseAdapter extends RecyclerView.Adapter<LangChooseAdapter.LangHolder> {

    private final ArrayList<CommLangBean> langList;
    private String selectedLang;

    public LangChooseAdapter(ArrayList<CommLangBean> langList, String selectedLang) {
        this.langList = langList;
        this.selectedLang = selectedLang;
    }

    public String getSelectedLang() {
        return selectedLang;
    }

    @NonNull
    @Override
    public LangHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LangHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item_lang, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LangHolder holder, int position) {
        final CommLangBean bean = langList.get(position);
        holder.radio.setText(bean.getTitle());
        // The row's code is compared with the stored code; with a null selection, no row is
        // checked.
        holder.radio.setChecked(bean.getLang().equals(selectedLang));
        holder.radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds every row so that the row checked before is
                // cleared; without it, two radios could stay checked.
                selectedLang = bean.getLang();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return langList.size();
    }

    public static class LangHolder extends RecyclerView.ViewHolder {
        final RadioButton radio;

        public LangHolder(View itemView) {
            super(itemView);
            radio = itemView.findViewById(R.id.rb_lang);
        }
    }
}
