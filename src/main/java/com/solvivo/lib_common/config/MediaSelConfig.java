package com.solvivo.lib_common.config;

import java.io.Serializable;

/**
 * Settings of the media picker, handed to the picker screen by its route.
 */
public class MediaSelConfig implements Serializable {
}
