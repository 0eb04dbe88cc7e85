/*
 * RecyclerView adapter for a list of country calling codes. It inflates one row layout for every
 * item and fills each row with the code, prefixed by "+", and the English country name. Tapping a
 * row passes that row's AreacodeBean from the base adapter's data list to the selection listener,
 * if one is set.
 */
package com.solvivo.lib_club_social.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.AreacodeBean;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_common.base.BaseRVAdapter;

import java.util.List;

public class CountryCodeAdapter extends BaseRVAdapter{

    /**
     * Null until setListener is called; row taps are ignored while it is null.
     */
    private OnCountryCodeSelectListener listener;

    public interface OnCountryCodeSelectListener {
        void onItemClick(AreacodeBean country);
    }

    public CountryCodeAdapter(Context context,  List data) {
        super(context,  data);
    }

    public void setListener(OnCountryCodeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Object o, int i) {
        // Bridges the untyped base-class hook to the typed overload below, so every item in the
        // data list must be an AreacodeBean.
        bindItem((CountryCodeViewHolder) viewHolder, (AreacodeBean) o, i);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int i) {
        // The int argument is passed through but newViewHolder ignores it.
        return newViewHolder(view, i);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.bloom_item_country_code;
    }

    public CountryCodeViewHolder newViewHolder(View view, int position) {
        return new CountryCodeViewHolder(view);
    }

    public void bindItem(CountryCodeViewHolder holder, AreacodeBean code, int position) {
        // For example, an area code of "44" is shown as "+44".
        holder.codeView.setText(String.format("+%s", code.getAreacode()));
        holder.nameView.setText(code.getEnglishName());
    }

    public class CountryCodeViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView codeView;

        public CountryCodeViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused each time the holder is rebound.
            nameView = (TextView) itemView.findViewById(R.id.country_name);
            codeView = (TextView) itemView.findViewById(R.id.country_code);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // stays correct after items move.
                    int position = getAdapterPosition();
                    // NO_POSITION occurs when the row has been removed or the adapter has changed
                    // and layout has not run yet; such taps are dropped.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick((AreacodeBean) getData().get(position));
                    }
                }
            });
        }
    }
}
