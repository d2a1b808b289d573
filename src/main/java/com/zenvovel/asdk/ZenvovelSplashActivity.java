/*
 * Abstract splash activity that adds nothing to UnionSplashActivity.
 */
package com.zenvovel.asdk;

import com.zenvovel.asdk.union.UnionSplashActivity;

public abstract class ZenvovelSplashActivity extends UnionSplashActivity {
}
