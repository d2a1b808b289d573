package com.zenvovel.asdk.core.sp;

import com.zenvovel.asdk.mhh.util.MhhSpUtils;

/**
 * The framework's preferences are the channel SDK's MhhSpUtils file.
 */
public class SpUtils extends MhhSpUtils {
}
