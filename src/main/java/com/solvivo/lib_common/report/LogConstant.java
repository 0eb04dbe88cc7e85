/*
 * Event id strings used in reports, kept as constants of an interface. Each one is therefore
 * implicitly public static final, and as a compile-time constant it is copied into the code that
 * uses it, so a changed value only takes effect once those callers are recompiled. The value sent
 * is the string, not the constant name, and the two often differ, so search the reports by value.
 */
package com.solvivo.lib_common.report;

public interface LogConstant {

    /**
     * In this group each value matches its constant name.
     */
    String me_qr_save = "me_qr_save";
    String me_scan = "me_scan";
    String me_invite = "me_invite";
    String me_op_rcode = "me_op_rcode";
    String me_qr_sh = "me_qr_sh";
    String h_plus = "h_plus";


    String new_log_addc = "new_log_addc";
    String new_log_addf = "new_log_addf";
    String new_log_continue = "new_log_continue";



    String me_login = "me_login";
    String h_plus_up = "h_plus_up";
    String h_plus_ups = "h_plus_ups";
    String h_plus_upv = "h_plus_upv";
    String h_plus_upvs = "h_plus_upvs";
    String h_package = "h_package";

    // me
    String me_setting = "me_setting";
    String me_withdraw = "me_withdraw";
    String me_update = "me_update";

    String me_wemedia = "me_wemedia";
    //邀请朋友
    String me_invite_f = "me_invite_f";
    String me_lang = "me_lang";
    //FAQ
    String me_faq = "me_faq";
    String me_feedback = "me_feedback";
    //排行
    String me_rank = "me_rank";
    //我的帖子
    String me_mypost = "me_mypost";
    //签到
    String me_check_in = "me_check_in";
    //余额
    String me_balance = "me_balance";
    //记录
    String me_record = "me_record";
    String me_join = "me_join";
    //头部
    String me_header = "me_header";
    //收入
    String me_income = "me_income";
    //金币
    String me_coins = "me_coins";
    //club
    String me_club = "me_club";


    //设置页面
    //退出
    String set_logout = "set_logout";
    String set_cc = "set_cc";
    String set_cu = "set_cu";
    String set_pp = "set_pp";

    // CLUB
    String club_plus = "club_plus";
    String club_upp = "club_upp";
    String club_ups = "club_ups";
    String club_upv = "club_upv";
    String club_upvs = "club_upvs";
    /**
     * The value "club_ent_" drops the "id" of the name and ends in an underscore.
     */
    String club_ent_id = "club_ent_";

    /**
     * Three separate ids, one for each of the suffixes 0, 1 and 2.
     */
    String qr_status_0 = "qr_status_0";
    String qr_status_1 = "qr_status_1";
    String qr_status_2 = "qr_status_2";

    // 视频播放
    String wv_play = "wv_play";
    String wv_fplay = "wv_fplay";
    String play_error = "play_error";
    String pre_up = "pre_up";
    String INVITE_FRIEND = "invite_friend";
    String DOWN_FOLDER = "down_folder";
    /**
     * Home_Length_Stay sends "home_stay", and the next constant sends "earn_money_stay".
     */
    String Home_Length_Stay = "home_stay";
    String Earn_Money_Length_Stay = "earn_money_stay";
    // 我的留存时长
    String Me_Length_Stay = "me_stay";
    // 语言切换
    String ACT_LANG = "lang";
    // 退出登录
    String ACT_EXIT = "exit";
    // m nav 邀请
    String ACT_M_INVITE = "m_invite";

    // FAQ页面用户反馈
    String Leave_Faq = "leave_faq";

    /**
     * AWARD_PUSH_READ has the same value as the "push_read" literal that NotificationReceiver
     * passes to sendPushLog.
     */
    String AWARD_PUSH_REC = "push_rec";
    String AWARD_PUSH_READ = "push_read";
    // 登录帐号
    String ACT_LOGIN = "login";
    String Shut_Down_Lg = "shut_down_lg";
    String Shut_Down_Ar = "shut_down_ar";
    String Home_Share_Article_whatsApp = "share_article_whatsApp";
    // 分享详情页wa
    String Detail_Share_whatsApp = "share_detail_whatsApp";
    // 分享详情页messenger
    String Detail_Share_Messenger = "share_detail_messenger";
    // 分享评论页wa
    String Comment_Share_whatsApp = "share_comment_whatsApp";
    String Float_Navigation = "float_nav";
    // 分享评论页messenger
    String Comment_Share_Messenger = "share_comment_messenger";
    // 详情页点击评论
    String Clikc_Comment = "clikc_comment";
    /**
     * The spelling "clikc" is part of the value sent, so changing it changes the reported event
     * id.
     */
    String Clikc_Follow = "clikc_follow";
    String Click_Article_Dismiss = "alert_dismiss";
    String Click_Article_Share = "alert_share";
    String ACT_FH = "fh";
    /**
     * The value "m_tab_" ends in an underscore.
     */
    String ACT_M_HOME = "m_tab_";
    String ACT_FIRSTIN = "dl_first";
    // up post
    String UP_POST = "up_post";
    String CLICK_ADD_POST = "click_add_post";
    String CLICK_IMG = "click_img";

    String SLIDE_IMG = "slide_img";
    // guid tap
    String GUIDE_DIALOG = "guid_dialog";
    String GUIDE_DIALOG_CANCEL = "guid_dialog_cancel";
    String GUIDE_SHADOW = "guid_shadow";
    String CAMERA_POST = "camera_post";
    String ALBUM_POST = "album_post";
    String USER_ACTION_KEEP = "user_active";
    String ALBUM_NEXT = "album_next";
    String CAMERA_PREVIEW_NEXT = "camera_preview_next";
    /**
     * STATUA_PANEL sends "status_panel".
     */
    String STATUA_PANEL = "status_panel";
    String SELECT_CAMERA = "select_camera";
    String SELECT_ALBUM = "select_album";
    String CLICK_MORE = "click_more";
    // 选择背景
    String SELECT_BG = "sel_bg";
    String LOOK_CATEGORY = "look_category";
    // 站点点击
    String SITE_CLICK = "site_click";
    // 首页侧边导航
    String HOME_SIDE = "home_side";
    // 首页搜索
    String HOME_SEARCH = "home_search";
    String ADD_FRIEND = "add_friend";
    String TAG_SEARCH = "tag_search";
    /**
     * The name is spelled "clikc", but the value sent is "click_award_notify".
     */
    String clikc_award_notify = "click_award_notify";
    String show_award_notify = "show_award_notify";
    /**
     * Authorization sends "open_authorize".
     */
    String Authorization = "open_authorize";


}
