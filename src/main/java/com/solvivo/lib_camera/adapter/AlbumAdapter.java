/*
 * Shows album photos as a grid of square cells, each a quarter of the screen wide, and lets the
 * user tick up to three of them. A tick is kept in two places: each CameraMedia's selected flag
 * and the shared Constants.CAMERAMEDIAS list, so the two are always changed together. A click
 * updates both and then redraws only that cell through notifyItemChanged.
 */
package com.solvivo.lib_camera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_camera.R;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.ToastUtils;

import java.util.List;

/**
 * 相册adapter
 */

public class AlbumAdapter extends BaseRVAdapter {

    private int itemSize;

    public AlbumAdapter(Context context, List data) {
        super(context, data);
        // This is integer division, so a 1080 px wide screen gives 270 px cells. The same value
        // sizes the cell's layout and the decode size of each image.
        itemSize = DensityUtils.getScreenWidth(context) / 4;
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.item_album_camera_img;
    }

    public BaseViewHolder createHolder(View view, int type) {
        return new AlbumImgHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object data, int position) {
        bindMedia((BaseViewHolder) holder, (CameraMedia) data, position);
    }

    public RecyclerView.ViewHolder onCreateHolder(final View view, int type) {
        return createHolder(view, type);
    }


    class AlbumImgHolder extends BaseViewHolder{
        @BindView(R.id.iv_cover) ImageView ivImg;
        @BindView(R.id.iv_select) ImageView ivSelect;

        public AlbumImgHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // This assumes the inflated view already carries layout params. Width and height are
            // overwritten so that every cell is an itemSize square whatever the XML says.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at creation, so the
                    // item still matches after the list has shifted.
                    CameraMedia media = (CameraMedia) dataList.get(getAdapterPosition());
                    if(media.isSelected()){
                        media.setSelected(false);
                        Constants.CAMERAMEDIAS.remove(media);
                    }else{
                        // With two items held, the size is 2 and a third is accepted. At three,
                        // the toast shows and nothing changes, which caps the list at three.
                        if(Constants.CAMERAMEDIAS.size()>2){
                            ToastUtils.showCenterToast(context,context.getString(R.string.max_3_photos));
                            return;
                        }
                        media.setSelected(true);
                        Constants.CAMERAMEDIAS.add(media);
                    }
                    notifyItemChanged(getAdapterPosition());
                }
            });

        }
    }

    public void bindMedia(BaseViewHolder holder, CameraMedia media, int position) {
        AlbumImgHolder h = (AlbumImgHolder)holder;
        // A null media or an empty path leaves the recycled cell showing its previous image and
        // tick icon.
        if (media != null && !TextUtils.isEmpty(media.getPath())) {
            ImageLoaderFactory.with(h.ivImg).loadWithSize(media.getPath(), h.ivImg, itemSize, itemSize);
            if(media.isSelected()){
                h.ivSelect.setVisibility(View.VISIBLE);
            }else{
                h.ivSelect.setVisibility(View.GONE);
            }
        }
    }

}
