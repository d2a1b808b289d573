/*
 * Heartbeat response made of an interval, a Health notice, trial-play data in AttemptPlay and an
 * app settings object, each exposed through a getter and a setter.
 */
package com.zenvovel.asdk.union.net.entity;

import org.json.JSONObject;

public class HeartbeatResult {

    private int interval;  //心跳间隔
    private Health health;  //实名认证数据
    private AttemptPlay attempt_play; //试玩信息
    /**
     * Kept as a raw org.json JSONObject, so readers look up keys themselves instead of going
     * through typed fields.
     */
    private JSONObject setting;  //App配置信息

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public Health getHealth() {
        return health;
    }

    public void setHealth(Health health) {
        this.health = health;
    }

    public JSONObject getSetting() {
        return setting;
    }

    public void setSetting(JSONObject setting) {
        this.setting = setting;
    }

    public AttemptPlay getAttempt_play() {
        return attempt_play;
    }

    public void setAttempt_play(AttemptPlay attempt_play) {
        this.attempt_play = attempt_play;
    }

    @Override
    public String toString() {
        // attempt_play appears under the label attemptPlay in the printed form.
        return "HeartbeatResult{" +
                "interval=" + interval +
                ", health=" + health +
                ", attemptPlay=" + attempt_play +
                ", setting=" + setting +
                '}';
    }
}
