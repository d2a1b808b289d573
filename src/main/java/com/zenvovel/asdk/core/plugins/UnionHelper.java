package com.zenvovel.asdk.core.plugins;

import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.union.api.DefaultUnionManager;

/**
 * Game events that the union plug-in also needs.
 */
public class UnionHelper {

    /**
     * The role of a role event goes to the channel; dropped when no union plug-in is loaded.
     */
    public static void submitRoleInfoByEvent(EventData eventData) {
        DefaultUnionManager unionManager = PluginManager.getInstance().getUnionManager();
        if (unionManager != null) {
            unionManager.submitRoleInfoByEvent(eventData);
        }
    }
}
