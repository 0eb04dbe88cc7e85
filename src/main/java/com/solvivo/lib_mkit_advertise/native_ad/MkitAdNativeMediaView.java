/*
 * Media slot of a native ad: every constructor inflates the same layout, and setMediaType later
 * looks up the Facebook media view and the image view and switches their visibility by type.
 */
package com.solvivo.lib_mkit_advertise.native_ad;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.MediaView;
import com.solvivo.lib_mkit_advertise.R;

public class MkitAdNativeMediaView extends RelativeLayout {

    public MediaView fbMediaView;

    public ImageView mediaImageView;

    public RelativeLayout mediaContainer;

    public Context context;

    public int mediaType;

    public MkitAdNativeMediaView(Context context) {
        super(context);
        this.context = context;
        initView();

    }

    /**
     * The type is stored, but visibility is not applied and the child fields stay null until
     * setMediaType is called.
     */
    public MkitAdNativeMediaView(Context context, int type) {
        super(context);
        this.mediaType = type;
        this.context = context;
        initView();
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;

        // These lookups happen here rather than in initView, so fbMediaView and mediaImageView are
        // null before the first setMediaType call unless setFbMediaView was used.
        fbMediaView = findViewById(R.id.facebook_mediaview);
        mediaImageView = findViewById(R.id.image_mediaview);
        updateVisibility();


    }

    public MkitAdNativeMediaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.mkit_ad_native_media_view, this);
        mediaContainer = findViewById(R.id.ad_meida_container);
        // The color has a zero alpha byte, so the container background is fully transparent.
        mediaContainer.setBackgroundColor(0x00FF0000);

    }


    private void updateVisibility() {
        // Type 4 hides the whole view, 1 shows the Facebook media and hides the image, 2 shows the
        // view without changing either child, and any other value leaves visibility as it was.
        if (mediaType == 4) {

            setVisibility(GONE);

        } else if (mediaType == 1) {
            setVisibility(VISIBLE);
            fbMediaView.setVisibility(VISIBLE);
            mediaImageView.setVisibility(GONE);
        } else if (mediaType == 2) {


            setVisibility(VISIBLE);


        }
    }

    public MediaView getFbMediaView() {
        return fbMediaView;
    }

    public void setFbMediaView(MediaView fbMediaView) {
        this.fbMediaView = fbMediaView;
    }
}
