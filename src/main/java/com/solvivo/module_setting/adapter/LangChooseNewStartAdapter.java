package com.solvivo.module_setting.adapter;

import android.content.Context;

import com.solvivo.lib_apidata.entities.lang.CommLangBean;

import java.util.ArrayList;

/**
 * The first-launch language grid: one tile per language, none chosen beforehand; a tap hands the
 * tile and its language to the listener.
 */
public class LangChooseNewStartAdapter extends LangChooseStartAdapter {

    public LangChooseNewStartAdapter(Context context, ArrayList<CommLangBean> langList) {
        super(langList, null);
    }
}
