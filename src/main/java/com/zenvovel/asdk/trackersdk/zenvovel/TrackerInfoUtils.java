package com.zenvovel.asdk.trackersdk.zenvovel;

import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.plugins.analytics.entity.SdkUserInfo;
import com.zenvovel.asdk.track.entity.game.PayInfo;
import com.zenvovel.asdk.track.entity.game.SdkInfo;
import com.zenvovel.asdk.track.entity.game.TrackInfo;
import com.zenvovel.asdk.track.entity.game.UserDefinedEvent;

/**
 * Turns the SDK's accounts and events into the tracking SDK's entities. Every entity carries the
 * uid of the SDK login, null before login and after exit.
 */
class TrackerInfoUtils {
    private static volatile String sdkUid;

    static void setSdkUid(String uid) {
        sdkUid = uid;
    }

    static SdkInfo getSdkInfo(SdkUserInfo sdkUserInfo) {
        SdkInfo sdkInfo = new SdkInfo();
        sdkInfo.put("sdk_uid", sdkUserInfo.getUid()).put("user_name", sdkUserInfo.getUserName());
        return sdkInfo;
    }

    static com.zenvovel.asdk.track.entity.game.RoleInfo getRoleInfo(EventData eventData) {
        return fill(new com.zenvovel.asdk.track.entity.game.RoleInfo(), eventData);
    }

    static com.zenvovel.asdk.track.entity.game.RoleInfo getTutorialCompleted(EventData eventData) {
        return getRoleInfo(eventData);
    }

    static com.zenvovel.asdk.track.entity.game.RoleInfo getAchievementUnlocked(EventData eventData) {
        return getRoleInfo(eventData);
    }

    static PayInfo getPayInfo(EventData eventData) {
        return fill(new PayInfo(), eventData);
    }

    static UserDefinedEvent getUserDefinedEvent(EventData eventData) {
        return fill(new UserDefinedEvent(eventData.getEventName(), eventData.getEventType()), eventData);
    }

    /**
     * The sdk uid, the event's role (when it has one) and its params, which win over the role's
     * fields of the same name.
     */
    private static <T extends TrackInfo> T fill(T info, EventData eventData) {
        info.put("sdk_uid", sdkUid);
        RoleInfo roleInfo = eventData.getRoleInfo();
        if (roleInfo != null) {
            info.put("user_id", roleInfo.getUserId())
                    .put("role_id", roleInfo.getRoleId())
                    .put("role_name", roleInfo.getRoleName())
                    .put("role_level", roleInfo.getRoleLevel())
                    .put("vip_level", roleInfo.getVipLevel())
                    .put("server_id", roleInfo.getServerId())
                    .put("server_name", roleInfo.getServerName());
        }
        if (eventData.getEventParams() != null) {
            info.getFields().putAll(eventData.getEventParams());
        }
        return info;
    }
}
