/*
 * Settings and configuration requests: push switch, user config, floating entries, feedback,
 * update check and global config. checkUpdate and queryGlobalConfig save server values into
 * SharedPrefUtil and Constants through doOnNext side effects, so stored state changes before the
 * subscriber receives each result. The other methods only forward to the ApiClient service. The
 * update check keeps update_id and show_update_dialog between runs and uses them to decide whether
 * to refresh the update red dots.
 */
package com.solvivo.lib_apidata.repository;

import android.content.Context;
import android.text.TextUtils;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.FloatingEntryBean;
import com.solvivo.lib_apidata.entities.GlobalConfig;
import com.solvivo.lib_apidata.entities.UpdateResult;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.NetWorkChoice;
import com.solvivo.lib_apidata.utils.RedDotHelper;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class SettingRepository extends BaseRepository {

    public SettingRepository(Context context) {
        super(context);
    }

    public Observable<Void> pushSet(String state) {
        return ApiClient.getService(mContext).pushset(state, LangUtils.getContentLangCode
                (mContext));
    }

    public Observable<Void> updateUserConfig(String source) {
        String lang = LangUtils.getContentLangCode(mContext);
        // The content language is sent twice. The current network from NetWorkChoice is read when
        // the call is made.
        return ApiClient.getService(mContext).updateUserConfig(lang, lang, "0", source, NetWorkChoice.getNet(mContext));
    }

    public Observable<BaseEntity<List<FloatingEntryBean>>> queryFloatingEntry(){
        return ApiClient.getService(mContext).queryFloatingEntry();
    }

    public Observable<BaseEntity<UpdateResult>> checkUpdate(String lang) {
        return ApiClient.getService(mContext)
                .checkUpdate(lang, LangUtils.getContentLangCode(mContext))
                .doOnNext(new Action1<BaseEntity<UpdateResult>>() {
                    @Override
                    public void call(BaseEntity<UpdateResult> updateResultBaseEntity) {
                        applyUpdateResult(updateResultBaseEntity);
                    }

                    public void applyUpdateResult(BaseEntity<UpdateResult> updateResultBaseEntity) {
                        // Data present means an update is offered. A null entity, or one without
                        // data, goes to the else branch.
                        if(updateResultBaseEntity != null && updateResultBaseEntity.getData() != null ) {
                            int upgradeType = updateResultBaseEntity.getData().getUpgradeType();
                            // Red dots are refreshed when the server id is larger than the stored
                            // update_id (default 0), or when the previous check asked for the
                            // dialog. Both dots are turned on only for upgradeType 1. For example,
                            // stored id 7 and received id 8 with type 2 turns both dots off.
                            // Received id 7 with show_update_dialog false leaves them untouched.
                            if(updateResultBaseEntity.getData().getId() > SharedPrefUtil.getInt(mContext, "update_id", 0)|| SharedPrefUtil.getBoolean(mContext, "show_update_dialog",false)) {
                                RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_UPDATE, upgradeType == 1, RedDotHelper.POSITION_TAB_ME);
                                RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_UPDATE, upgradeType == 1, RedDotHelper.POSITION_SETTING);
                            }
                            // upgradeType 3 or 4 sets show_update_dialog, which makes the next
                            // check refresh the dots even for the same id. Any other type clears
                            // the flag.
                            if(upgradeType == 3 || upgradeType == 4) {
                                SharedPrefUtil.saveBoolean(mContext, "show_update_dialog", true);
                            }else{
                                SharedPrefUtil.saveBoolean(mContext, "show_update_dialog", false);
                            }
                                // update_id is saved after the comparison above, so that
                                // comparison always uses the id from the previous check.
                                SharedPrefUtil.saveInt(mContext, "update_id", updateResultBaseEntity.getData().getId());
                        } else {
                            // With no data, the dialog flag and both dots are cleared only when
                            // isSucc reports success. A null entity or a failed response leaves
                            // the stored state unchanged.
                            if(updateResultBaseEntity != null && updateResultBaseEntity.isSucc()) {
                                SharedPrefUtil.saveBoolean(mContext, "show_update_dialog", false);
                                RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_UPDATE, false, RedDotHelper.POSITION_TAB_ME);
                                RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_UPDATE, false, RedDotHelper.POSITION_SETTING);
                            }
                        }
                    }
                });
    }

    public Observable<Void> updateFeedback(String content, String contact) {
        return ApiClient.getService(mContext).updateFeedback(content, contact, LangUtils.getContentLangCode(mContext));
    }

    public Observable<GlobalConfig> queryGlobalConfig() {
        return ApiClient.getService(mContext).getGlobalConfig(LangUtils.getContentLangCode(mContext))
                .doOnNext(new Action1<GlobalConfig>() {
                    @Override
                    public void call(GlobalConfig globalConfig) {
                        saveGlobalConfig(globalConfig);
                    }

                    public void saveGlobalConfig(GlobalConfig globalConfig) {
                        // A null config changes nothing. Otherwise the keys below are collected
                        // into one map and written together at the end.
                        if(globalConfig != null) {
                            HashMap<String, Object> globalConfigMap = new HashMap<>();
                            // liveswitch is true only when the status is exactly "1". A missing
                            // keepAliveInfo or status, or any other value, stores false.
                            if(globalConfig.keepAliveInfo != null && globalConfig.keepAliveInfo.getStatus() != null && TextUtils.equals(globalConfig.keepAliveInfo.getStatus(), "1")) {
                                globalConfigMap.put("liveswitch", true);
                            }else {
                                globalConfigMap.put("liveswitch", false);
                            }

                            // badgeSwitch equal to 1 stores true. Any other value stores false.
                            if(globalConfig.badgeSwitch == 1){
                                globalConfigMap.put("sp_badge_seitch", true);
                            }else{
                                globalConfigMap.put("sp_badge_seitch", false);
                            }
                            // SHARE_URL and VIDEO_CACHE_SIZE go into static Constants fields for
                            // the running process, not into SharedPrefUtil. An empty url or a
                            // negative size keeps the current value, while a size of 0 is
                            // accepted.
                            if (!TextUtils.isEmpty(globalConfig.shareApiUrl)){
                                Constants.SHARE_URL=globalConfig.shareApiUrl;
                            }
                            if (globalConfig.videoCacheSize != null && globalConfig.videoCacheSize >= 0){
                                Constants.VIDEO_CACHE_SIZE = globalConfig.videoCacheSize;
                            }
                            // The interval is multiplied by 60 before saving, so 5 becomes 300. A
                            // zero or negative interval is not put into the map.
                            if(globalConfig.inPushInterval != null&&globalConfig.inPushInterval > 0){
                                globalConfigMap.put("push_duration",globalConfig.inPushInterval * 60);
                            }
                            // Each check from here down to umIntervalBig drops a value that fails
                            // it: hearttime needs at least 3, basejudgetimes at least 10, and the
                            // others more than 0.
                            if (globalConfig.hearttime!=null&&globalConfig.hearttime>=3){
                                globalConfigMap.put("hearttime",globalConfig.hearttime);
                            }
                            if (globalConfig.basejudgetimes!=null&&globalConfig.basejudgetimes>=10){
                                globalConfigMap.put("basejudgetimes",globalConfig.basejudgetimes);
                            }
                            if (globalConfig.basebehaviortimes!=null&&globalConfig.basebehaviortimes>0){
                                globalConfigMap.put("basebehaviortimes",globalConfig.basebehaviortimes);
                            }
                            if (globalConfig.resumeturn!=null&&globalConfig.resumeturn>0){
                                globalConfigMap.put("resumeturn",globalConfig.resumeturn);
                            }
                            if (globalConfig.pauseturnafterresume!=null&&globalConfig.pauseturnafterresume>0){
                                globalConfigMap.put("pauseturnafterresume",globalConfig.pauseturnafterresume);
                            }
                            if(globalConfig.dailyReportTimes != null && globalConfig.dailyReportTimes > 0){
                                globalConfigMap.put("daily_report_times", globalConfig.dailyReportTimes);
                            }
                            // dailyReportInterval, umIntervalMedium, maxDailyHeartTimes,
                            // maxDailyReportTimes and smsChannelNo are saved whenever they are
                            // present, even when zero or negative.
                            if(globalConfig.dailyReportInterval != null){
                                globalConfigMap.put("repa_report_interval", globalConfig.dailyReportInterval);
                            }
                            if(globalConfig.umIntervalSmall != null && globalConfig.umIntervalSmall > 0){
                                globalConfigMap.put("time_interval_for_second", globalConfig.umIntervalSmall);
                            }
                            if(globalConfig.umIntervalMedium != null){
                                globalConfigMap.put("time_interval_for_minute", globalConfig.umIntervalMedium);
                            }
                            if(globalConfig.umIntervalBig != null && globalConfig.umIntervalBig > 0){
                                globalConfigMap.put("time_interval_for_hour", globalConfig.umIntervalBig);
                            }
                            if(globalConfig.maxDailyHeartTimes != null){
                                globalConfigMap.put("all_report_times", globalConfig.maxDailyHeartTimes);
                            }
                            if(globalConfig.maxDailyReportTimes != null){
                                globalConfigMap.put("max_daily_report_times", globalConfig.maxDailyReportTimes);
                            }
                            if(globalConfig.smsChannelNo != null){
                                globalConfigMap.put("sms_method_channel", globalConfig.smsChannelNo);
                            }
                            // switchMillion is put without any check, so innerPushTimes is
                            // overwritten on every non-null config.
                            globalConfigMap.put("innerPushTimes",globalConfig.switchMillion);
                            // Only keys put into the map are written. Keys skipped by the checks
                            // above keep their previous stored values.
                            SharedPrefUtil.saveAll(mContext, globalConfigMap);
                        }
                    }
                });
    }
}
