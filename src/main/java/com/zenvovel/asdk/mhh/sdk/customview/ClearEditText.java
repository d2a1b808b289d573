/*
 * A plain EditText with only the inflation constructor (context and attributes), adding no
 * behaviour of its own.
 */
package com.zenvovel.asdk.mhh.sdk.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框，由布局文件创建
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
