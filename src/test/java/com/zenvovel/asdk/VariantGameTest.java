package com.zenvovel.asdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenvovel.asdk.core.plugins.PluginManager;
import com.zenvovel.asdk.core.plugins.analytics.api.DefaultTrackerManager;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.union.callback.QueryRealNameInfoCallback;
import com.zenvovel.asdk.example.GameActivity;
import com.zenvovel.asdk.track.tracker.GameTracker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A game whose config is oversea, has no union section and sets GAME_PAY_TYPE to stage_h5_pay
 * (run against the variant resource APK, whose only asset is that config).
 */
@RunWith(RobolectricTestRunner.class)
public class VariantGameTest {

    /**
     * J19: pay events are kept from the tracking SDK, its other events are not.
     */
    @Test
    public void stageH5PayKeepsBothPayEventsFromTheTrackingSdk() {
        DefaultTrackerManager trackers = PluginManager.getInstance().getTrackerManager();
        assertFalse("no union channel", PluginManager.getInstance().isExistUnion());
        int start = GameTracker.getRecords().size();
        trackers.onPayRequest(new EventData("pay", "pay"));
        trackers.onPaySuccess(new EventData("pay", "pay"));
        trackers.onEvent(new EventData("open_shop", "custom"));

        List<String> names = new ArrayList<>();
        for (GameTracker.Record record : GameTracker.getRecords().subList(start, GameTracker.getRecords().size())) {
            names.add(record.name + ":" + record.fields.get("event_name"));
        }
        assertEquals("[event:open_shop]", names.toString());
    }

    /**
     * J11 and J18: an oversea game neither enters nor queries real-name, whatever the channel
     * declares.
     */
    @Test
    public void overseaRefusesRealName() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        assertFalse(ZenvovelUnion.isSupportEnterRealName());
        assertFalse(ZenvovelUnion.isSupportQueryRealNameInfo());
        ZenvovelUnion.enterRealName(game);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不支持进入实名界面", ShadowToast.getTextOfLatestToast());
        ZenvovelUnion.queryRealNameInfo(new QueryRealNameInfoCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                answers.add("status:" + jsonObject.optInt("status"));
            }

            @Override
            public void onFail(int code, String msg) {
                answers.add(code + ":" + msg);
            }
        });
        assertEquals("[-351:不支持实名认证查询]", answers.toString());
    }
}
