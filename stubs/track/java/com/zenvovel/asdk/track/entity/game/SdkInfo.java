package com.zenvovel.asdk.track.entity.game;

/**
 * Stand-in for the tracking SDK: the fields of an SDK account (registration, login).
 */
public class SdkInfo extends TrackInfo {
}
