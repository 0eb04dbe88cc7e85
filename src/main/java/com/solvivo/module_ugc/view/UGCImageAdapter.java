/*
 * Shows ImageItem pictures one per row at full screen width using the ugc_item_gallery_image
 * layout, and opens the gallery at the tapped index. bindItem sizes each row from the item's width
 * and height before loading the image. It then writes the scaled size back into dataList, so the
 * list passed to the gallery carries the displayed dimensions.
 */
package com.solvivo.module_ugc.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.module_ugc.R;
import com.solvivo.module_ugc.R2;

import java.util.List;

public class UGCImageAdapter extends BaseRVAdapter<ImageItem, BaseViewHolder> {

    public UGCImageAdapter(FragmentActivity context, List<ImageItem> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.ugc_item_gallery_image;
    }

    @Override
    public BaseViewHolder createHolder(View itemView, int viewType) {
        return new ImageViewHolder(itemView);
    }

    @Override
    public void bindItem(BaseViewHolder holder, final ImageItem item, final int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        ViewGroup.LayoutParams params = imageViewHolder.imageView.getLayoutParams();
        int width = DensityUtils.getScreenWidth(context);
        if (item.getW() != 0) {
            // Keeps the aspect ratio. On a 1080-pixel screen, a 600x400 item gets 1080*400/600 =
            // 720. The integer multiply runs first and the division truncates.
            params.height = width * item.getH() / item.getW();
            params.width = width;
            // The stored width now equals the screen width, so the same entry bound again on that
            // screen scales to the same height: 1080*720/1080 = 720.
            dataList.get(position).setH(params.height);
            dataList.get(position).setW(params.width);
        } else {
            // A zero width would make the division fail, so such rows take the screen width and
            // let the height wrap the loaded image.
            params.width = width;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        ImageLoaderFactory.with(context).loadWithSizePlaceholder(item.getUrl(), imageViewHolder.imageView, params.width, params.height, R.color.grey_ed);
        imageViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the whole list and the tapped position, so the gallery opens on this
                // image.
                RouteNavigator.openGallery(dataList, position, true);

            }
        });

    }

    public class ImageViewHolder extends BaseViewHolder {
        @BindView(R2.id.ivImage)
        ImageView imageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            // Fills imageView through the matching binding. This must run in the constructor,
            // before bindItem reads imageView.
            ButterKnife.bind(this, itemView);
        }
    }
}
