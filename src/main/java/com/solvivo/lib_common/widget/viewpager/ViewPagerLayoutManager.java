/*
 * Pages a RecyclerView one item at a time with a PagerSnapHelper and reports page changes to an
 * OnViewPagerListener. The constructors create the helper, and onAttachedToWindow attaches it and
 * registers a child-attach listener. Scroll-state changes drive most callbacks: dragging records
 * the snapped position and reports a sway, and idle compares the new snapped position with it to
 * fire release and select. A static touching flag, shared by every instance, gates the single
 * selection that the attach listener may report.
 */
package com.solvivo.lib_common.widget.viewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class ViewPagerLayoutManager extends LinearLayoutManager implements View.OnTouchListener {
    private RecyclerView recyclerView;
    /**
     * Last action seen by onTouch; starting at ACTION_UP means attaches before any touch are not
     * treated as mid-drag.
     */
    private int touchAction = MotionEvent.ACTION_UP;
    private PagerSnapHelper snapHelper;
    private OnViewPagerListener pageListener;
    private int scrollDelta;
    int draggingPosition = 0;//触摸拖动的位置
    int settlingPosition = 0;

    /**
     * Static, so shared by every instance; onTouch and the first attach-driven selection set it
     * true, and only setTouching clears it.
     */
    private static boolean touching = false;
    public static void setTouching(boolean touching){
        ViewPagerLayoutManager.touching = touching;
    }

    private RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {

        @Override
        public void onChildViewAttachedToWindow(View view) {
            int position = getPosition(view);
            if (touchAction == MotionEvent.ACTION_DOWN || touchAction == MotionEvent.ACTION_MOVE) {
                //处于按下或者拖动的时候进入的是准备进入的界面
                return;
            }
            getChildCount();
            // Sets touching before calling back, so attaches report at most one selection until
            // setTouching(false) is called.
            if (pageListener != null && !touching) {
                touching = true;
                pageListener.onPageSelected(position, false);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            view.getHeight();
        }
    };

    int currentPosition = 0;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // With the snap helper attached, each drag or fling ends aligned on a single item.
        snapHelper.attachToRecyclerView(view);
        recyclerView = view;
        recyclerView.removeOnChildAttachStateChangeListener(attachStateListener);
        recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:

                try {
                    // Any failure in resolving the snap view is caught below, and currentPosition
                    // then keeps its earlier value.
                    currentPosition = getPosition(snapHelper.findSnapView(this));
                    if (pageListener != null ) {
                        // Callbacks fire only when the page differs from the one recorded at drag
                        // start, so a drag that snaps back reports nothing. Example: dragging from
                        // 3 and settling on 4 releases 3 and selects 4, with isBottom true only if
                        // 4 is the last item.
                        if((currentPosition != draggingPosition)) {
                            //滑动到下一页
                            //滑动结束了，判断滑动到哪个位置
                            pageListener.onPageRelease(currentPosition > draggingPosition, draggingPosition);
                            pageListener.onPageSelected(currentPosition,currentPosition == getItemCount() - 1);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:

                try {
                    //滑动的时候，判断当前滑动到哪个位置，并回调
                    draggingPosition = getPosition(snapHelper.findSnapView(this));
                    if (pageListener != null) {
                        pageListener.onPageSway(draggingPosition);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            case RecyclerView.SCROLL_STATE_SETTLING:

                try {
                    // Captured when settling starts; nothing else in this class reads it.
                    settlingPosition = getPosition(snapHelper.findSnapView(this));
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }




    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        //垂直方向滑动的距离
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        //水平方向滑动的距离
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    //设置监听
    public void setPageListener(OnViewPagerListener listener) {
        this.pageListener = listener;
    }

    //布局时忽略越界异常
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touching = true;
        touchAction = event.getAction();
        // Returns false so the view still handles the event; this listener only records state, and
        // the caller must register it on the view.
        return false;
    }

}
