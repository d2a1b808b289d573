package com.zenvovel.asdk.track.entity.game;

/**
 * Stand-in for the tracking SDK: the fields of a game role (role events).
 */
public class RoleInfo extends TrackInfo {
}
