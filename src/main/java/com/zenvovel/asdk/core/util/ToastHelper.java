package com.zenvovel.asdk.core.util;

import com.zenvovel.asdk.mhh.util.MhhToast;

/**
 * The framework's toasts are the channel SDK's MhhToast, initialised by the application.
 */
public class ToastHelper extends MhhToast {
}
