/*
 * Holds the ad layout settings, namely the start offset, the step and a cap on the number of ads,
 * and converts between display positions and data indexes. Slot detection and slot index use a
 * period of step+1 display rows, while countAdSlots and toAdapterPosition divide data distances by
 * step. Each count is capped by both the caller's maxCount and the helper's maxShow, so a maxShow
 * or step of 0 yields no slots.
 */
package com.solvivo.lib_mkit_advertise.adapterwrapper;

/**
 * 对于广告位的位置处理，位置掌控。这里是计算逻辑所在地方
 *
 */

public class AdPositionHelper {
    protected int step;
    protected int startPos = 0;
    protected int maxShow;

    /**
     * 广告之间的间隔
     */
    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * 获取起始位置
     */
    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getMaxShow() {
        return maxShow;
    }

    /**
     * 设置最大显示数量
     *
     * @param maxShow
     */
    public void setMaxShow(int maxShow) {
        this.maxShow = maxShow;
    }

    /**
     * 广告位置数量统计
     *
     * @param maxCount  最大允许的广告数量
     * @param dataCount 列表数量
     */
    public int countAdSlots(int maxCount, int dataCount) {
        int count = 0;
        if (maxCount <= 0 || getStep() <= 0) {
            return count;
        }
        // With startOffset 2 and step 3, 20 items give (20-2)/3+1 = 7 slots, 3 items give 1, and 2
        // items give 0.
        count = Math.max(0, dataCount <= 0 || dataCount < getStartOffset() + 1 ? 0 : (dataCount - getStartOffset()) / getStep() + 1);
        count = Math.min(maxCount, count);
        return Math.min(count, getMaxShow());

    }

    /**
     * 将广告位置转换为数据位置
     */
    public int toDataIndex(int position, int maxCount, int dataCount) {
        int adSlotCount = countAdSlots(maxCount, dataCount);
        // Positions before the start have slot index -1, so nothing is subtracted from them.
        return position - Math.min(getAdSlotIndex(position) + 1, adSlotCount);
    }

    /**
     * 将数据位置转换为广告位置
     */
    public int toAdapterPosition(int index, int maxCount) {
        // Indexes before the offset, or any index when the step is 0 or less, get no ads before
        // them.
        int totalSlots = index >= getStartOffset() ?
                getStep() <= 0 ? 0 : (index - getStartOffset()) / getStep() + 1
                : 0;
        totalSlots = Math.min(maxCount, totalSlots);
        totalSlots = Math.max(0, totalSlots);
        totalSlots = Math.min(totalSlots, getMaxShow());
        return totalSlots + index;
    }

    public boolean isAdSlot(int position, int maxCount) {
        return isStepAligned(position) && isValidAdSlot(position, maxCount);
    }

    public int getAdSlotIndex(int position) {
        return position >= getStartOffset() ? (position - getStartOffset()) / (getStep() + 1) : -1;
    }

    public boolean isStepAligned(int position) {
        // Java's % can return 0 for positions before the offset, so isAdSlot also needs
        // isValidAdSlot, which rejects them.
        return (position - getStartOffset()) % (getStep() + 1) == 0;
    }

    /**
     * 开始位置的坐标，不小于 0
     */
    public int getStartOffset() {
        return getStartPos() > 0 ? getStartPos() : 0;
    }

    /**
     * 是不是广告位置
     */
    public boolean isValidAdSlot(int position, int maxCount) {
        // A caller's cap of 0 disables every slot.
        if (maxCount == 0) {
            return false;
        }
        int adSlotIndex = getAdSlotIndex(position);
        return position >= getStartOffset() && adSlotIndex >= 0 && adSlotIndex < getMaxShow() && adSlotIndex < maxCount;

    }

}
