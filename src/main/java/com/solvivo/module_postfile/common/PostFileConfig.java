package com.solvivo.module_postfile.common;

import com.solvivo.lib_common.config.MediaSelConfig;

import java.util.ArrayList;

/**
 * The media chosen for the post being written, and the picker's settings, shared by its screens.
 */
public class PostFileConfig {

    public static ArrayList<String> selectedPaths = new ArrayList<>();

    public static MediaSelConfig config = new MediaSelConfig();
}
