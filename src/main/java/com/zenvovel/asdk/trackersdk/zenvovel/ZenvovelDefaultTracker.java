/*
 * Forwards the analytics plugin's lifecycle, account, role, pay and custom events to GameTracker,
 * turning EventData and SdkUserInfo into tracker entities through TrackerInfoUtils.
 * ZenvovelTracker is initialised in onApplicationOnCreate, which comes before the Activity
 * callbacks. Pay events are filtered by the GAME_PAY_TYPE custom parameter and by whether a union
 * plugin exists. The SDK uid is stored on login and cleared on exit.
 */
package com.zenvovel.asdk.trackersdk.zenvovel;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.plugins.PluginManager;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTracker;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;
import com.zenvovel.asdk.core.util.MapWrapper;
import com.zenvovel.asdk.track.ZenvovelTracker;
import com.zenvovel.asdk.track.entity.game.UserDefinedEvent;
import com.zenvovel.asdk.track.tracker.GameTracker;

import java.util.Map;

import org.json.JSONObject;

/**
 * GameTracker埋点SDK适配
 */
public class ZenvovelDefaultTracker extends DefaultTracker {

    @Override
    public void setParam(JSONObject param) {
        // A null param returns before the ad switch is set, so super.setParam is skipped too.
        if (param == null) {
            LogUtils.d("param is null,return");
            return;
        }
        //开启广告事件上报
        adEventSwitch = true;
        LogUtils.d("setParam");
        super.setParam(param);
    }

    @Override
    public void onApplicationOnCreate(Application application) {
        ZenvovelTracker.getInstance().init(application);
        LogUtils.d("onApplicationOnCreate,ZenvovelTracker.init");
    }

    @Override
    public void onCreate(Activity activity) {
        // Creation sends active, start and create; restart and a granted phone-state permission
        // send only onStart.
        GameTracker.onActive();
        GameTracker.onStart();
        GameTracker.onCreate();
        LogUtils.d("onCreate,GameTracker.onActive&onStart");
        super.onCreate(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        GameTracker.onStart();
        LogUtils.d("onRestart,GameTracker.onStart");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.d("onRequestPermissionsResult");

        // The try block catches an index error if grantResults is shorter than permissions; super
        // is called in every case.
        try {
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                    // The loop stops at the first granted phone-state entry, so onStart fires at
                    // most once per result.
                    if (PackageManager.PERMISSION_GRANTED == grantResults[i]) {
                        GameTracker.onStart();
                        LogUtils.d("Manifest.permission.READ_PHONE_STATE is granted,GameTracker.onStart");
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onSdkRegistration(SdkUserInfo sdkUserInfo) {
        GameTracker.onSdkRegistration(TrackerInfoUtils.getSdkInfo(sdkUserInfo));
        LogUtils.d("onSdkRegistration");
    }

    @Override
    public void onSdkLogin(SdkUserInfo sdkUserInfo) {
        //保存下uid
        TrackerInfoUtils.setSdkUid(sdkUserInfo.getUid());
        // The uid saved above stays in place until onExit clears it.
        GameTracker.onSdkLogin(TrackerInfoUtils.getSdkInfo(sdkUserInfo));
        LogUtils.d("onSdkLogin");
    }

    @Override
    public void onGameRegistration(EventData eventData) {
        GameTracker.onGameRegistration(TrackerInfoUtils.getRoleInfo(eventData));
        LogUtils.d("onGameRegistration");
    }

    @Override
    public void onEnterGame(EventData eventData) {
        GameTracker.onEnterGame(TrackerInfoUtils.getRoleInfo(eventData));
        LogUtils.d("onEnterGame");
    }

    @Override
    public void onLevelUp(EventData eventData) {
        GameTracker.onLevelUp(TrackerInfoUtils.getRoleInfo(eventData));
        LogUtils.d("onLevelUp");
    }

    @Override
    public void onTutorialCompleted(EventData eventData) {
        GameTracker.onTutorialCompleted(TrackerInfoUtils.getTutorialCompleted(eventData));
        LogUtils.d("onTutorialCompleted");
    }

    @Override
    public void onAchievementUnlock(EventData eventData) {
        GameTracker.onAchievementUnlock(TrackerInfoUtils.getAchievementUnlocked(eventData));
        LogUtils.d("onAchievementUnlock");
    }

    @Override
    public void onPayRequest(EventData eventData) {
        //独立支付方式或存在渠道时不上报充值发起，其他缺省上报
        if (isStageH5Pay()) {
            LogUtils.d("stage h5 pay,not report onPayRequest");
            return;
        }

        // Checked after the H5 case; onPaySuccess has no union check, so a payment success is
        // still reported when a union plugin exists.
        if (PluginManager.getInstance().isExistUnion()) {
            LogUtils.d("union pay,not report onPayRequest");
            return;
        }
        GameTracker.onPayRequest(TrackerInfoUtils.getPayInfo(eventData));
        LogUtils.d("onPayRequest");
    }

    @Override
    public void onPaySuccess(EventData eventData) {
        if (isStageH5Pay()) {
            //使用独立支付方式时不上报充值成功
            LogUtils.d("stage h5 pay,not report onPaySuccess");
            return;
        }
        GameTracker.onPaySuccess(TrackerInfoUtils.getPayInfo(eventData));
        LogUtils.d("onPaySuccess");
    }

    /**
     * 是否是SH5支付
     */
    private boolean isStageH5Pay() {
        // If the custom parameter is absent, equals returns false and normal pay reporting
        // applies.
        String payType = AppParamsHelper.getInstance().getCustomParam("GAME_PAY_TYPE");
        return "stage_h5_pay".equals(payType);
    }

    @Override
    public void onEvent(EventData eventData) {
        GameTracker.onEvent(TrackerInfoUtils.getUserDefinedEvent(eventData));
        LogUtils.d("onEvent");
    }

    @Override
    public void onRealTimeEvent(EventData eventData) {
        GameTracker.onRealTimeEvent(TrackerInfoUtils.getUserDefinedEvent(eventData));
        LogUtils.d("onRealTimeEvent");

    }

    @Override
    public void reportAdEvent(
            String eventType,
            Map<String, Object> eventParams) {
        LogUtils.d(eventType + MapWrapper.printMap(eventParams));
        // Ad events use eventType as both the id and the name, and pass the parameter map through
        // unchanged.
        UserDefinedEvent userDefinedEvent =
                new UserDefinedEvent(eventType, eventType);
        userDefinedEvent.setUserDefinedParams(eventParams);
        GameTracker.onEvent(userDefinedEvent);
    }

    @Override
    public void onExit() {
        // The stored uid is cleared before the tracker exits, so a later login sets it again.
        TrackerInfoUtils.setSdkUid(null);
        ZenvovelTracker.getInstance().exit();
        LogUtils.d("onExit");
    }

    @Override
    public void onAFConversionDataSuccess(
            String eventType,
            Map<String, Object> eventParams) {
        LogUtils.d(eventType);
        // Built the same way as ad events, but only the event type is logged.
        UserDefinedEvent userDefinedEvent =
                new UserDefinedEvent(eventType, eventType);
        userDefinedEvent.setUserDefinedParams(eventParams);
        GameTracker.onEvent(userDefinedEvent);
    }

    @Override
    public void onDirectEvent(EventData eventData) {
        GameTracker.onDirectEvent(TrackerInfoUtils.getUserDefinedEvent(eventData));
        LogUtils.d("onDirectEvent");
    }

    @Override
    public String versionName() {
        return "ZenvovelTrackerSDK_2.5.3";
    }
}
