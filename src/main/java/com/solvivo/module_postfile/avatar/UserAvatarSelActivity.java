/*
 * Hosts the avatar picker. It builds a single-select, no-GIF, camera-enabled MediaSelConfig and
 * publishes it through PostFileConfig.config for AvatarSelFragment. It then requests storage write
 * permission and adds the fragment only when that is granted. The fragment's picked path becomes
 * this activity's result, and a camera picture arriving in onActivityResult is passed on the same
 * way. A denial either closes the screen or, when no rationale is to be shown, prepares a dialog
 * leading to the app's settings page.
 */
package com.solvivo.module_postfile.avatar;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.config.ConfigProvider;
import com.solvivo.lib_common.config.MediaSelConfig;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.widget.CustomAlertDialog;
import com.solvivo.module_postfile.R;
import com.solvivo.module_postfile.StatusBarUtils;
import com.solvivo.module_postfile.common.PostFileConfig;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import rx.functions.Action1;

@Route(path ="/postfile/activity/avatar")
public class UserAvatarSelActivity extends BaseActivity implements View.OnClickListener {


    MediaSelConfig config;

    private AvatarSelFragment avatarFragment;

    private ImageView backButton;

    private RxPermissions permissionHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_select_user_avatar);
        // The picker starts with no preselected paths.
        ArrayList<String> defaults = new ArrayList<>();
        config = new MediaSelConfig
                .Builder(this, ConfigProvider.getDefault(), 0)
                .setMultiSelect(false)
                .setShowGif(false)
                .setShowCamera(true)
                .setSelectedPaths(defaults).build();

        // Must happen before the fragment is created, since AvatarSelFragment reads this static in
        // onViewCreated.
        com.solvivo.module_postfile.common.PostFileConfig.config = config;
        if (permissionHelper == null) {
            permissionHelper = new RxPermissions(this);
        }
        // requestEach emits one Permission per requested name; here there is exactly one.
        permissionHelper.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handlePermission((Permission) o);

            }

            public void handlePermission(Permission permission) {
                if (permission.granted) {
                    // An existing fragment is redrawn. One already in the container, for example
                    // after the activity is recreated, is reused instead of adding a second.
                    if (avatarFragment != null) {
                        avatarFragment.refresh();
                    }
                    if (getSupportFragmentManager().findFragmentById(R.id.fmImageList) instanceof AvatarSelFragment) {
                        avatarFragment = (AvatarSelFragment) getSupportFragmentManager().findFragmentById(R.id.fmImageList);
                        return;
                    }
                    avatarFragment = AvatarSelFragment.newInstance();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.fmImageList, avatarFragment, null)
                            .commitAllowingStateLoss();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // A denial that may still be asked again just closes the screen.
                    finish();
                } else {
                    // A denial with no rationale to show gets a dialog: settings opens the app's
                    // details page, cancel dismisses and closes the screen.
                    final CustomAlertDialog dialog = new CustomAlertDialog(UserAvatarSelActivity.this, true);
                    dialog.setTitle(R.string.dialogtitle);
                    dialog.setMessage(R.string.allowgallery);

                    dialog.setConfirmButton(getString(R.string.setting),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // This button neither dismisses the dialog nor finishes the
                                    // activity.
                                    openAppSettings(UserAvatarSelActivity.this);
                                }
                            });

                    dialog.setCancelButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }
            }
        });


        initTitleBar();
        // 本地存储是否可用
        if (!FileUtils.isSdCardAvailable()) {
            Toast.makeText(UserAvatarSelActivity.this, getString(R.string.sd_disable), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(Event event) {

    }

    private void initTitleBar() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        // Any statusBarColor other than -1 is applied.
        if (config != null && config.statusBarColor != -1) {
            StatusBarUtils.setStatusBarColor(this, config.statusBarColor);
            // Only from KitKat up to before Lollipop, the status bar is also made translucent.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /** The picture the device's camera took (from the camera cell) is the picked one. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result with data, whatever the request code, becomes this activity's result.
        if (resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes without setting a result, so the caller gets RESULT_CANCELED unless one was set
        // earlier.
        finish();
    }

    private void openAppSettings(Context context) {
        Intent appIntent = new Intent();
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Gingerbread on, the standard app-details settings action is used. Older versions
        // open the settings app's details screen by class name, so every version gets an action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            appIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            appIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            appIntent.setAction(Intent.ACTION_VIEW);
            appIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            appIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(appIntent);
    }

}
