package com.solvivo.lib_camera.ui;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The shared album ("from": the route that opened it): the same picking as {@link RozAlbumActivity}.
 */
@Route(path = "/Snapmodule_vidcast_camera/AlbumActivity")
public class AlbumActivity extends RozAlbumActivity {
}
