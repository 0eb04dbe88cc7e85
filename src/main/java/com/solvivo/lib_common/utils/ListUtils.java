/*
 * Returns filtered shallow copies of ArrayLists and leaves the source unchanged. One method drops
 * every element that a comparator finds equal to some element of another list. The other drops
 * every element a Filter scores as 0.
 */
package com.solvivo.lib_common.utils;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ListUtils {
    public static abstract class Filter<T> {
        /**
         * Returning 0 marks the item for removal; any other value keeps it.
         */
        protected abstract int evaluate(T item);
    }

    /**
     * 两个集合求差集
     */
    public static <T> ArrayList<? extends T> subtractList(@NonNull final ArrayList<? extends T> src, @NonNull final List<? extends T> operate, @NonNull Comparator<T> subtractComparator) {
        ArrayList<? extends T> result = (ArrayList<? extends T>) src.clone();
        // Each element of operate scans the whole copy, so the cost is the product of both sizes,
        // and equal duplicates in src are all removed.
        for (Object op : operate) {
            Iterator<? extends T> iterator = result.iterator();
            while (iterator.hasNext()) {
                if (subtractComparator.compare((T) op, iterator.next()) == 0) {
                    iterator.remove();
                }
            }
        }
        return result;
    }

    /**
     * 删除匹配的元素
     */
    public static <T> ArrayList<T> removeMatching(@NonNull final ArrayList<T> src, @NonNull final ListUtils.Filter<T> remove) {
        ArrayList<T> retList = (ArrayList<T>) src.clone();
        Iterator<T> it = retList.iterator();
        while (it.hasNext()) {
            int op = remove.evaluate(it.next());
            if (0 == op) {
                it.remove();
            }
        }
        return retList;
    }
}
