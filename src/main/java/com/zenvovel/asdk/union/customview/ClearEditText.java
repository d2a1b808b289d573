package com.zenvovel.asdk.union.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework dialogs' input box is the channel SDK's one.
 */
public class ClearEditText extends com.zenvovel.asdk.mhh.sdk.customview.ClearEditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
