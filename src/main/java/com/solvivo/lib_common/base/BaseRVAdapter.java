package com.solvivo.lib_common.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over {@link #dataList}. The layout of a row is also its view type
 * ({@link #getLayoutId(int)}); a header row has view type -1 (its view's tag is its layout) and a
 * loading footer -2.
 * Subclasses make the holder for an inflated row and bind an item to it.
 */
public abstract class BaseRVAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int TYPE_HEADER = -1;
    public static final int TYPE_FOOTER = -2;

    protected Context context;
    protected Fragment fragment;
    protected List<T> dataList;
    private int headerLayoutId;
    private int footerLayoutId;

    public BaseRVAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList != null ? dataList : new ArrayList<T>();
    }

    public BaseRVAdapter(Fragment fragment, List<T> dataList) {
        this(fragment.getActivity(), dataList);
        this.fragment = fragment;
    }

    protected abstract int getLayoutId(int position);

    public abstract VH createHolder(View view, int viewType);

    public abstract void bindItem(VH holder, T item, int position);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_HEADER ? headerLayoutId : viewType == TYPE_FOOTER ? footerLayoutId : viewType;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        if (viewType == TYPE_HEADER) {
            view.setTag(layoutId);
        }
        return createHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            bindItem(holder, null, position);
        } else {
            int realPosition = getRealPosition(position);
            bindItem(holder, dataList.get(realPosition), realPosition);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (headerLayoutId != 0 && position == 0) {
            return TYPE_HEADER;
        }
        if (footerLayoutId != 0 && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return getDataViewType(getRealPosition(position));
    }

    /**
     * View type of the data row at a position of {@link #dataList}.
     */
    protected int getDataViewType(int position) {
        return getLayoutId(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size() + (headerLayoutId != 0 ? 1 : 0) + (footerLayoutId != 0 ? 1 : 0);
    }

    /**
     * Position in {@link #dataList} of an adapter position (the header row comes first).
     */
    public int getRealPosition(int position) {
        return headerLayoutId != 0 ? position - 1 : position;
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        return getRealPosition(holder.getLayoutPosition());
    }

    public List<T> getData() {
        return dataList;
    }

    /**
     * Shows these items. The list object stays the same (an adapter wrapping this one shares it).
     */
    public void setData(List<T> data) {
        if (data != dataList) {
            dataList.clear();
            if (data != null) {
                dataList.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = dataList.size() + (headerLayoutId != 0 ? 1 : 0);
        dataList.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clearItems() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void removeItemAt(int position) {
        dataList.remove(getRealPosition(position));
        notifyItemRemoved(position);
    }

    @SuppressWarnings("unchecked")
    public void updateItem(Object item, int position) {
        dataList.set(getRealPosition(position), (T) item);
        notifyItemChanged(position);
    }

    public void setHeaderLayout(int layoutId) {
        headerLayoutId = layoutId;
        notifyDataSetChanged();
    }

    /**
     * Shows a loading row of the given layout after the data.
     */
    public void addLoadingFooter(int layoutId) {
        if (footerLayoutId == 0) {
            footerLayoutId = layoutId;
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void removeLoadingFooter() {
        if (footerLayoutId != 0) {
            int position = getItemCount() - 1;
            footerLayoutId = 0;
            notifyItemRemoved(position);
        }
    }
}
