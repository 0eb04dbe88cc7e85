/*
 * Shows a swipeable full-screen gallery of the ImageItem list passed in through the router, with a
 * one-based page counter and a save button. onCreate injects the extras, then the pager builds one
 * fragment per item and picks a long-image page when the image's height at screen width is large.
 * currentPage changes on each page selection and tells saveImage and the side listener which item
 * is in front. Saving first asks for storage write permission, then either writes a JPEG from the
 * loaded bitmap or copies a downloaded GIF, and asks the media scanner to index the new file. A
 * bus subscription lets other code close the screen or add to offsetTotal, and onDestroy releases
 * both subscriptions.
 */
package com.solvivo.module_gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_common.ImageLoader.GlideImageLoader;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.CustomAlertDialog;
import com.solvivo.module_gallery.bus.GalleryEvent;
import com.solvivo.module_gallery.common.RxBus;
import com.solvivo.module_gallery.frame.SusSlideViewPager;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Route path under which the router opens this screen; callers supply imageList, position and
 * fromUgc as extras.
 */
@Route(path = "/gallery/activity/parent")
public class GalleryParentActivity extends BaseActivity {


    @BindView(R2.id.viewpager)
    SusSlideViewPager viewPager;
    @BindView(R2.id.text)
    TextView text;
    @BindView(R2.id.save)
    TextView save;
    /**
     * Set by the injection in onCreate from the extra of the same name; it must be non-null
     * because onCreate reads its size right away.
     */
    @Autowired
    List<ImageItem> imageList;
    /**
     * Index of the page to show first; it also seeds currentPage.
     */
    @Autowired
    int position;
    /**
     * When true, saving uses the item's URL as given instead of the rewritten size variant.
     */
    @Autowired
    boolean fromUgc;

    private boolean enabled = true;
    private int lastIndex = 0;
    private int buttonSizePx;
    private int thumbWidthPx;
    /**
     * Running sum of offsets from "offset" bus events; it is only logged.
     */
    private int offsetTotal = 0;
    /**
     * Index of the page in front; saveImage and the right-side listener read it.
     */
    private int currentPage = 0;
    /**
     * Bus subscription, released in onDestroy.
     */
    private Subscription subscription;
    /**
     * GIF download subscription, also released in onDestroy so a late result is not delivered to
     * this activity.
     */
    private Subscription saveSubscription;
    /**
     * Created on the first save tap and reused after that.
     */
    private RxPermissions rxPermissions;
    private Context context;
    /**
     * URL chosen by the latest saveImage; the GIF download reads it on the io thread.
     */
    private String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before anything reads imageList, position or fromUgc.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_gallery_parent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Binding comes after setContentView because the views are looked up in the inflated
        // layout, and text is used on the next lines.
        ButterKnife.bind(this);
        context = this;
        buttonSizePx = DensityUtils.dp2px(this, 45);
        thumbWidthPx = DensityUtils.dp2px(this, 150);
        // The counter is one-based: position 2 of a 10-item list shows "3/10".
        text.setText((position + 1) + "/" + imageList.size());
        initViewPager();
        subscribeBus();
    }


    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event key) {

    }

    private void subscribeBus() {
        // Listens for GalleryEvent on the shared bus for the life of the activity.
        subscription = RxBus.getInstance().observe(GalleryEvent.class).subscribe(
                new Action1<GalleryEvent>() {
                    @Override
                    public void call(GalleryEvent event) {
                        onBusEvent(event);
                    }

                    public void onBusEvent(GalleryEvent event) {
                        // Dispatches on the type string: "offset" adds to offsetTotal, "show" does
                        // nothing, "finish" closes the screen, and any other type is ignored.
                        if (event.getType().equals("offset")) {
                            offsetTotal = offsetTotal + event.getOffset();
                            Log.i("actiontotal", offsetTotal + "");
                        } else if (event.getType().equals("show")) {
                        } else if (event.getType().equals("finish")) {
                            finish();
                        }
                    }

                }
                , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    // An error ends the bus subscription with no further action.
                    public void onError(Throwable throwable) {
                    }
                });
    }


    private void initViewPager() {
        // The adapter is set before setCurrentItem so that the start index can be checked against
        // getCount.
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(0);
        // currentPage is seeded here because the page listener is added only after setCurrentItem
        // and never sees the first selection.
        currentPage = position;
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Here position is the page index and shadows the field; the counter and
                // currentPage follow each swipe.
                text.setText((position + 1) + "/" + imageList.size());
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setOnSideListener(new SusSlideViewPager.onSideListener() {
            @Override
            public void onLeftSide() {
                Log.i("slide", "left");
            }

            @Override
            public void onRightSide() {
                // The screen closes only when the page in front is the first one.
                if (currentPage == 0) {
                    finish();
                }
                Log.i("slide", "right" + currentPage);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created lazily once and kept for later taps.
                if (rxPermissions == null)
                    rxPermissions = new RxPermissions(((Activity) context));
                // requestEach emits one Permission result for the storage write request.
                rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Permission>() {
                            @Override
                            public void call(Permission permission) {
                                onPermission(permission);
                            }

                            public void onPermission(Permission permission) {
                                // If granted, saveImage runs. If denied with a rationale, nothing
                                // happens. If denied for good, a dialog is built whose confirm
                                // button calls openAppSettings and whose cancel button dismisses
                                // it.
                                if (permission.granted) {
                                    // 用户已经同意该权限
                                    saveImage();
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）的勾选框
                                } else {
                                    // 用户拒绝了该权限，并且选中『不再询问』
                                    // 提示用户前往设置界面开启权限
                                    final CustomAlertDialog dialog = new CustomAlertDialog(GalleryParentActivity.this, true);
                                    dialog.setTitle(R.string.dialogtitle);
                                    dialog.setMessage(R.string.allowgallery);
                                    dialog.setConfirmButton(getString(R.string.setting), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            openAppSettings();
                                        }
                                    });
                                    dialog.setCancelButton(getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        });
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void saveImage() {
        // Reads currentPage so the saved image is the one in front.
        currentUrl = imageList.get(currentPage).getUrl();
        final int lastIndex = currentUrl.lastIndexOf(".");
        // The test looks at the text from the last dot, e.g. ".gif" in ".../a-720.gif".
        final boolean isgif = currentUrl.substring(lastIndex, currentUrl.length()).contains("gif");
        // gifs drop the size suffix and extension, other images use the "-480" variant
        if (isgif) {
            // Drops the four characters before the dot along with the extension: ".../a-720.gif"
            // becomes ".../a".
            currentUrl = currentUrl.substring(0,lastIndex-4);
        } else {
            // Replaces the four characters before the dot with "-480": ".../a-720.jpg" becomes
            // ".../a-480.jpg".
            currentUrl = currentUrl.substring(0, lastIndex - 4) + "-480" + currentUrl.substring(lastIndex);
        }

        // For UGC items the untouched URL wins, and isgif was computed from that same URL, so the
        // branch below is unaffected.
        if (fromUgc) {
            currentUrl = imageList.get(currentPage).getUrl();
        }

        if (!isgif) {
            // Non-GIF images are loaded as a bitmap and written out in the callback.
            ImageLoaderFactory.with(this).loadBitmapCallback(currentUrl, new GlideImageLoader.SimpleTargetCall() {
                @Override
                public void targetCall(final Bitmap bitmap) {
                    File appDir = new File(Constants.VIDEO_DOWNLOAD_PATH);
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    // The name is the current time in whole seconds since the epoch, plus ".jpg".
                    String fileName = System.currentTimeMillis() / 1000 + ".jpg";
                    final File file = new File(appDir + "/" + fileName);

                    try {
                        FileOutputStream fos = new FileOutputStream(file);
                        //通过IO流的方式来压缩保存图片
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.close();
                        ToastUtils.showBottomToast(GalleryParentActivity.this, GalleryParentActivity.this.getResources().getString(R.string.saveto));

                        // The gallery scan runs five seconds after the write.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //保存图片后发送广播通知更新数据库
                                MediaScannerConnection.scanFile(GalleryParentActivity.this, new String[]{file.toString()}, null, null);
                            }
                        }, 5000);
                    } catch (IOException e) {
                        // IO failures are only printed, and no toast is shown.
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // just(1) only starts the chain; download receives the value but does not use it.
            saveSubscription = Observable.just(1).map(new Func1<Integer, File>() {
                @Override
                public File call(Integer integer) {
                    return download(integer);
                }

                // gif保存
                public File download(Integer integer) {
                    // Runs on the io scheduler set below, and the file is delivered on the main
                    // thread.
                    return GlideImageLoader.downloadFile(context, currentUrl);
                }
            }).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Action1<File>() {
                        @Override
                        public void call(File downloaded) {
                            onDownloaded(downloaded);
                        }

                        public void onDownloaded(File downloaded) {
                            String fileName = System.currentTimeMillis() / 1000 + ".gif";
                            // GIFs go to the Image folder under APP_NAME on external storage, not
                            // to the JPEG folder.
                            File file = new File(Environment.getExternalStorageDirectory() + "/" + Constants.APP_NAME + "/Image/" + fileName);

                            try {
                                // Copies the downloaded file to the new name; any failure is
                                // printed and no toast appears.
                                FileUtils.copyFile(downloaded.getAbsolutePath(), file.getAbsolutePath(), true);
                                ToastUtils.showBottomToast(GalleryParentActivity.this, GalleryParentActivity.this.getResources().getString(R.string.saveto));
                                //此处需要发送扫描图片文件的广播以便于在系统相册显示,

                                MediaScannerConnection.scanFile(GalleryParentActivity.this.getApplication(), new String[]{file.toString()}
                                        , null, null);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onError(throwable);
                        }

                        // Download errors are dropped without notice.
                        public void onError(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * FragmentStatePagerAdapter destroys fragments that leave the kept range and holds only their
     * saved state, which keeps long lists light.
     */
    private class PageAdapter extends FragmentStatePagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            int width = imageList.get(position).getW();
            int height = imageList.get(position).getH();
            int computed_w = DensityUtils.getScreenWidth(context);
            // Height of the image at full screen width: a 1000x2000 image on a 1080px-wide screen
            // gives 1080 / 0.5 = 2160px.
            int computed_h = (int) (computed_w / ((float) width / (float) height));
            // very tall images get the long-image page
            if (computed_h > DensityUtils.dp2px(context, 660)) {
                return GalleryChildLong.newInstance(imageList.get(position).getUrl(), position, computed_w, computed_h, fromUgc);
            } else
                return GalleryChild.newInstance(imageList.get(position).getUrl(), position, width, height, fromUgc);
        }

        @Override
        public int getCount() {
            // One page per list item.
            return imageList.size();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The analytics session resume and pause calls follow the activity lifecycle.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Both subscriptions are released before super.onDestroy, so no bus event or download
        // result calls into this activity afterwards.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (saveSubscription != null) {
            saveSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
