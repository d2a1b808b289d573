package com.zenvovel.asdk.track.entity.game;

/**
 * Stand-in for the tracking SDK: the fields of a payment (pay request and success).
 */
public class PayInfo extends TrackInfo {
}
