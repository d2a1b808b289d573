package com.zenvovel.asdk.core.dialog;

import android.content.Context;

import com.zenvovel.asdk.mhh.sdk.common.MhhLoadingDialog;

/**
 * The framework's loading dialog is the channel SDK's one. Dialog.dismiss may be called from any
 * thread: off the main thread it is posted there.
 */
public class LoadingDialog extends MhhLoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
