/*
 * Decides whether the user must see the privacy dialog before continuing. A stored agreement flag
 * or missing agreement assets make the callback run at once. Otherwise a PrivacyDialog is shown
 * and takes over calling the callback.
 */
package com.zenvovel.asdk.union.privacy;

import android.app.Activity;
import android.content.res.AssetManager;

import com.zenvovel.asdk.core.sp.SpUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class PrivacyChecker {

    private Activity activity;

    public PrivacyChecker(Activity activity) {
        this.activity = activity;
    }

    public void check(PrivacyCallback callback) {
        // Defaults to false when nothing is stored, so a fresh install goes on to the asset check.
        boolean agree = (boolean) SpUtils.get(activity, "zenvovel_asdk_privacy_agree", false);
        if (agree) {
            callback.onAgree();
        } else {
            if (!isPrivacyFileExists(activity)) {
                // 没有提供隐私协议就不弹
                callback.onAgree();
                return;
            }
            PrivacyDialog dialog = new PrivacyDialog(activity);
            dialog.setCallback(callback);
            dialog.show();
        }
    }

    private boolean isPrivacyFileExists(Activity activity) {
        AssetManager assets = activity.getAssets();
        try {
            String[] assetFileNames = assets.list("");
            if (assetFileNames != null && assetFileNames.length > 0) {
                List<String> files = Arrays.asList(assetFileNames);
                // Both HTML files must be at the asset root; one alone counts as missing, and an
                // empty listing or an IOException also yields false.
                return files.containsAll(
                        Arrays.asList("zenvovel_asdk_privacy_agreement.html", "zenvovel_asdk_service_terms_agreement.html"));
            }
        } catch (IOException e) {
        }
        return false;
    }
}
