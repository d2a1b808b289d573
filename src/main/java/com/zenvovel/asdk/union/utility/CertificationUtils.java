package com.zenvovel.asdk.union.utility;

import java.util.Calendar;

/**
 * 身份证号校验
 */
public class CertificationUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * An 18-character resident ID number: 17 digits with a real birth date (yyyyMMdd at 7-14, from
     * 1900 to today), then the ISO 7064 MOD 11-2 check character, where x counts as X.
     */
    public static boolean isLegalId(String id) {
        if (id == null || !id.matches("[1-9]\\d{16}[0-9Xx]")) {
            return false;
        }
        int year = Integer.parseInt(id.substring(6, 10));
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        Calendar birth = Calendar.getInstance();
        birth.setLenient(false);
        birth.clear();
        birth.set(year, month - 1, day);
        try {
            birth.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (year < 1900 || birth.after(Calendar.getInstance())) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
