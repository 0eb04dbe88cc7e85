/*
 * Shows a list of cities, one row per CityBean, with a section heading on the first row of each
 * section. The headings come from the CitySectionAdapter passed in, which must use the same
 * positions as the cities list. Tapping a row looks up the city at the holder's current position
 * and passes it to an optional OnCitySelectListener.
 */
package com.solvivo.module_pgc.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.Section;
import com.solvivo.lib_apidata.entities.channel.CityBean;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.module_pgc.R;

import java.util.List;

/***
 * 城市adapter
 */
public class CityAdapter extends RecyclerView.Adapter {

    /**
     * Row positions index this list directly, both when binding and when handling a tap.
     */
    private List<CityBean> cities;
    private CitySectionAdapter sectionProvider;
    private LayoutInflater inflater;
    private OnCitySelectListener listener;

    public CityAdapter(Context context, List<CityBean> cities, CitySectionAdapter sectionProvider) {
        this.cities = cities;
        this.inflater = LayoutInflater.from(context);
        this.sectionProvider = sectionProvider;
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public CityViewHolder createItemViewHolder(ViewGroup container, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.pgc_item_city, container,false);
        return new CityViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CityViewHolder) holder, position);
    }

    public void bindViewHolder(CityViewHolder holder, final int position) {
        CityBean city = cities.get(position);
        holder.titleView.setText(city.getTitle());

        // A heading appears only on the row whose position equals its section's start index; for a
        // section starting at 3, row 3 shows the heading and rows 4 and later hide it.
        Section section = sectionProvider.findSection(position);
        if (section != null && section.getIndex() == position) {
            holder.indexView.setText(section.getTitle());
            // The heading text is always set, but it is made visible only when the skin language
            // is "en"; otherwise its visibility stays as the layout or an earlier bind left it.
            if( LangUtils.getSkinLang(holder.itemView.getContext()).equals("en") ){
                holder.indexView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.indexView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }


    class CityViewHolder extends RecyclerView.ViewHolder {
        private TextView indexView;
        private TextView titleView;

        public CityViewHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.city_title_index);
            titleView = itemView.findViewById(R.id.city_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it matches the row's place in
                    // the list at that moment.
                    int position = getAdapterPosition();
                    CityBean city = cities.get(position);
                    if (null != listener) {
                        listener.onCitySelect(city);
                    }
                }
            });
        }
    }

    /**
     * Receives the CityBean of the row that was tapped.
     */
    public interface OnCitySelectListener {
        void onCitySelect(CityBean city);
    }

}
