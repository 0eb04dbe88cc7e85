/*
 * Describes a user post being sent, with state codes 110 to 112; POST_IDLE equals POST_SUCCESS, so
 * the two values cannot be told apart.
 */
package com.solvivo.lib_apidata.entities.ugcbean;

import java.io.Serializable;

public class UgcPostStatusItem implements Serializable {
    public static int POSTING = 110;
    public static int POST_FAILED = 111;
    public static int POST_SUCCESS = 112;
    public static int POST_IDLE = POST_SUCCESS;

    public long key;
    public int postType;
    public String appCategory;
    public String content;
    public int atype;

    public String mediaPath;
    public int videoTime;
    public boolean isFailed;

}
