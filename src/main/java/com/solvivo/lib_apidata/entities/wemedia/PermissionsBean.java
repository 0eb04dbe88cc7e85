package com.solvivo.lib_apidata.entities.wemedia;

import java.io.Serializable;

/**
 * One element of a we-media account's "permissions" list (parsed with fastjson).
 */
public class PermissionsBean implements Serializable {
}
