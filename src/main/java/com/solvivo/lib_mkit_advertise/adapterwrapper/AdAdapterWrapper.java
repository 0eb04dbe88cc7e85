/*
 * Wraps an existing BaseRVAdapter and interleaves native ad rows into its RecyclerView list. The
 * position arithmetic lives in a shared AdPositionHelper. getItemCount adds the ad slot count to
 * the data count, and getDataViewType returns AD_VIEW_TYPE for ad slots and otherwise maps the
 * position to a data index and asks the wrapped adapter. Holder creation and binding branch the
 * same way: ad rows are filled by MkitAdHelper.getAdViewHolder, and every other row is passed to
 * the wrapped adapter at its data index. An observer registered in setWrappedAdapter turns the
 * wrapped adapter's change events into notifications on this wrapper.
 */
package com.solvivo.lib_mkit_advertise.adapterwrapper;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvivo.lib_apidata.entities.advertisement.MkitAdChannelConfig;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_mkit_advertise.R;

/**
 * 用于{@link RecyclerView}的通用广告显示适配器
 */
public class AdAdapterWrapper<D,VH extends BaseViewHolder> extends BaseRVAdapter {
    /**
     * 单独的加入一个广告类型，用来判断是不是广告
     */
    public static int AD_VIEW_TYPE = 102;
    /**
     * 广告的位置协助类
     */
    private AdPositionHelper positionHelper = new AdPositionHelper();
    /**
     * 要包裹的适配器
     */
    private BaseRVAdapter<D, BaseViewHolder> wrappedAdapter;
    /**
     * 最大允许显示的广告数量
     */
    private int maxShow = 10;
    /**
     * Stored by bindConfig; its values are copied into locId, the position helper and maxShow at
     * that time.
     */
    private MkitAdChannelConfig channelConfig;
    /**
     * Passed to MkitAdHelper for every ad row; stays "0" until bindConfig or setPlacementId
     * changes it.
     */
    private String placementId = "0";

    //位置选择，默认值为1
    private int locId = 1;

    /**
     * Set from the Activity passed to the constructor; bindAdViewHolder casts it back to Activity.
     */
    public Context context;
    //设置到广告容器上的 tag
    private int viewTag;
    //广告类型
    private int adType;

    @Override
    protected int getLayoutId(int position) {
        return getDataViewType(position);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        // Unchecked cast: items from the base adapter are assumed to be of the wrapped data type
        // D.
        bindAdViewHolder((BaseViewHolder) holder, (D) item, position);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Routed through bindViewHolder so that data rows are bound at their data index rather
        // than their display position.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createAdViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Attach and detach events reach both this adapter's base class and the wrapped adapter,
        // so the wrapped adapter's handlers still run for its own rows.
        handleViewAttached((BaseViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        handleViewDetached((BaseViewHolder) holder);
    }

    /**
     * @param wrappedAdapter 已经存在的适配器，用来封装的
     */
    public AdAdapterWrapper(Activity context, BaseRVAdapter wrappedAdapter) {
        // Gives the base class the wrapped adapter's data. The helper's step and maxShow start at
        // 0, so no ad slots exist until bindConfig or setStep and setMaxShow are called.
        super(context, wrappedAdapter.getData());
        this.context = context;
        setWrappedAdapter(wrappedAdapter);
    }

    public AdPositionHelper getPositionHelper() {
        return positionHelper;
    }

    public int getLocId() {
        return locId;
    }

    /**
     * 得到广告类型信息
     */
    public int getAdType() {
        // Maps locId to the ad type passed to MkitAdHelper: 1, 2, 3, 4, 8, 18 and 19 map to
        // themselves, and any other value gives 1. For example, locId 5 gives ad type 1. The
        // result is also stored in the adType field.
        switch (getLocId()) {
            case 1:
                adType = 1;
                break;
            case 2:
                adType = 2;
                break;
            case 3:
                adType = 3;
                break;
            case 4:
                adType = 4;
                break;
            case 8:
                adType = 8;
                break;
            case 18:
                adType = 18;
                break;
            case 19:
                adType = 19;
                break;
            default:
                adType = 1;
                break;
        }
        return adType;
    }

    public void setLocId(int locId) {
        this.locId = locId;
    }

    /**
     * 绑定广告位配置信息，步进值至少为 1
     *
     * @param channelConfig
     */
    public void bindConfig(MkitAdChannelConfig channelConfig, String placementId) {
        // Order matters only in that the step is clamped before it reaches the helper. A config
        // with step 0 is rewritten in place to step 1, so later reads of the same config object
        // also see 1.
        this.channelConfig = channelConfig;
        setLocId(channelConfig.getLocId());
        setStartPos(channelConfig.getStartPos());
        setMaxShow(channelConfig.getMaxShow());
        if (channelConfig.getStep() < 1) {
            channelConfig.setStep(1);
        }
        setStep(channelConfig.getStep());
        setPlacementId(placementId);
    }

    /**
     * 设置需要包裹的适配器，并监听它的数据变化
     *
     * @param wrappedAdapter
     */
    public void setWrappedAdapter(BaseRVAdapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        // The observer gets this wrapper's own helper instance, so start, step and maxShow changes
        // made after registration still apply to its mappings.
        this.wrappedAdapter.registerAdapterDataObserver(new AdAdapterWrapperObserver(this, getPositionHelper()));
    }




    /**
     * 设置广告容器的 tag
     *
     * @param viewTag
     */
    public void setViewTag(int viewTag) {
        this.viewTag = viewTag;
    }

    /**
     * 每一次循环的步进值
     *
     * @param step 广告之间的间隔
     */
    public void setStep(int step) {
        positionHelper.setStep(step);
    }

    /**
     * 设置起始位置的坐标
     *
     * @param startPos 起始坐标，默认 0
     */
    public void setStartPos(int startPos) {
        this.positionHelper.setStartPos(startPos);
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * 最大显示广告数量
     *
     * @param maxShow
     */
    public void setMaxShow(int maxShow) {
        // maxShow is held in two places, the helper's own cap and this field passed as maxCount;
        // this setter keeps them equal.
        positionHelper.setMaxShow(maxShow);
        this.maxShow = maxShow;
    }

    /**
     * 将展示位置从广告位置转换为数据位置
     *
     * @param position
     * @return
     */
    public int getWrappedPosition(int position) {
        // Subtracts the ads before the position. With startPos 2, step 3, maxShow 10 and 20 data
        // items, display position 7 is in slot group (7-2)/4 = 1, so it maps to data index 7-2 =
        // 5.
        return positionHelper.toDataIndex(getRealPosition(position), maxShow, wrappedAdapter.getItemCount());
    }

    /**
     * 删除数据操作
     *
     * @param position
     */
    @Override
    public void removeItemAt(int position) {
        // The index is computed before the removal, while the slot count still reflects the old
        // data size.
        int wrappedPosition = positionHelper.toDataIndex(getRealPosition(position), maxShow, wrappedAdapter.getItemCount());
        wrappedAdapter.getData().remove(wrappedPosition);
        // The ads keep their places: the rows after the removed one move around them.
        notifyDataSetChanged();
    }

    @Override
    protected int getDataViewType(int position) {
        // Ad slots are recognised by position alone, so the wrapped adapter's view types need to
        // differ from AD_VIEW_TYPE or its rows would be treated as ads during creation and
        // binding.
        if (positionHelper.isAdSlot(position, maxShow)) {
            return AD_VIEW_TYPE;
        } else {
            int wrappedPosition = positionHelper.toDataIndex(position, maxShow, wrappedAdapter.getItemCount());
            return wrappedAdapter.getItemViewType(wrappedPosition);
        }
    }

    @NonNull
    public BaseViewHolder createAdViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_VIEW_TYPE) {
            // Ad rows inflate the native ad item layout without attaching it to the parent; other
            // types fall back to the base adapter's creation path.
            return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mkit_ad_native_items, parent, false), viewType);
        }
        return (BaseViewHolder) super.onCreateViewHolder(parent, viewType);
    }

    public BaseViewHolder createViewHolder(View view,int viewType) {
        if (viewType == AD_VIEW_TYPE) {
            return new AdViewHolder(view);
        } else {
            // Non-ad holders come from the wrapped adapter, so its binding code receives the
            // holder types it built.
            return wrappedAdapter.createHolder(view, viewType);

        }
    }

    public void bindAdViewHolder(BaseViewHolder holder,D data ,int position) {
        if (holder != null && holder.getItemViewType() == AD_VIEW_TYPE) {
            AdViewHolder adHoder = (AdViewHolder) holder;
            // The tag is set before MkitAdHelper fills the container.
            adHoder.container.setTag(viewTag);
            MkitAdHelper.getAdViewHolder(adHoder.container, (Activity) context, getAdType(), getPlacementId(), "", position);
        }
    }

    public void bindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_HEADER || holder.getItemViewType() == TYPE_FOOTER) {
            // The wrapper's header and footer rows are the wrapped adapter's to fill.
            wrappedAdapter.bindItem(holder, null, position);
        } else if (holder.getItemViewType() == AD_VIEW_TYPE) {
            // Ad rows are bound with the real position, not a data index, and with no data item.
            bindAdViewHolder(holder,null,getRealPosition(position));
        } else if (holder.getItemViewType() == TYPE_HEADER || holder.getItemViewType() == TYPE_FOOTER) {
            wrappedAdapter.bindItem(holder, null, position);
        } else {
            // Need to shift the position we are asking to bind, to find the corresponding position in the wrapped adapter
            //获取广告为位置的数据位置，通过数据的位置处理，广告位置和数据位置的关系
            position = positionHelper.toDataIndex(getRealPosition(position), maxShow, wrappedAdapter.getItemCount());
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        if (wrappedAdapter != null) {
            // For example, with startPos 2, step 3, maxShow 10 and 20 data items, countAdSlots
            // gives (20-2)/3+1 = 7, so 7 rows are added to the base count.
            return positionHelper.countAdSlots(maxShow, wrappedAdapter.getItemCount()) + super.getItemCount();
        }
        return super.getItemCount();
    }

    @Override
    public void updateItem(Object object, int position) {
        // Writes into the wrapped data at the mapped index, then refreshes only this display row.
        wrappedAdapter.getData().set(getWrappedPosition(position),(D) object);
        notifyItemChanged(position);
    }

    public void handleViewDetached(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if(wrappedAdapter!=null)
            wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    public void handleViewAttached(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if(wrappedAdapter!=null)
            wrappedAdapter.onViewAttachedToWindow(holder);
    }

    /**
     * 广告列表的viewholder创建
     */
    class AdViewHolder extends BaseViewHolder {
        LinearLayout container;

        public AdViewHolder(View itemView) {
            super(itemView);
            // The ad layout must contain a LinearLayout with id ll_container, or this cast fails.
            container = (LinearLayout) itemView.findViewById(R.id.ll_container);
        }
    }
}
