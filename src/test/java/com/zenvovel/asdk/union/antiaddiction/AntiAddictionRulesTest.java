/*
 * Tests two pure rules with no activity or server: which ID numbers isLegalId accepts, and which
 * button getRealNameAction picks from a health answer. ID numbers are built with withCheck, so
 * each has a correct check character unless a literal says otherwise. Each rejection case
 * therefore tests a single rule.
 */
package com.zenvovel.asdk.union.antiaddiction;

import static com.zenvovel.asdk.union.antiaddiction.AntiAddictionTestBase.ADULT;
import static com.zenvovel.asdk.union.antiaddiction.AntiAddictionTestBase.withCheck;
import static com.zenvovel.asdk.union.utility.CertificationUtils.isLegalId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.union.net.entity.Health;

import org.junit.Test;

/**
 * The rules real-name rests on: which ID numbers the dialog lets through, and which health
 * button sends the user to real-name. (The heartbeat interval fallback is in HeartbeatTest.)
 */
public class AntiAddictionRulesTest {

    @Test
    public void legalIdNeedsFormatRealBirthDateAndCheckCharacter() {
        assertTrue(isLegalId(ADULT));
        // A literal X check character is accepted in both upper and lower case.
        assertTrue(isLegalId("11010520000229003X"));
        assertTrue(isLegalId("11010520000229003x"));

        assertFalse(isLegalId(null));
        // Seventeen characters, one short of a full number, so the length alone rejects it.
        assertFalse(isLegalId(ADULT.substring(0, 17)));
        // withCheck gives it a valid check character, so the rejection rests on the format, here
        // the leading zero.
        assertFalse(isLegalId(withCheck("01010519900101001")));
        // A is neither a digit nor X, so it fails as a check character even though the length is
        // right.
        assertFalse(isLegalId("11010519900101001A"));

        // These three carry valid check characters, so only the birth-date part named in the test
        // can reject them.
        assertFalse(isLegalId(withCheck("11010519900230001")));
        assertFalse(isLegalId(withCheck("11010518991231001")));
        assertFalse(isLegalId(withCheck("11010520991231001")));

        // its check character is X
        assertFalse(isLegalId("110105200002290030"));
    }

    @Test
    public void realNameActionIsTheFirstRealNameButton() {
        // The first button whose action is a real-name one wins; here confirm is skipped and
        // real_name_must is returned.
        assertEquals("real_name_must", actionOf("{'action':'confirm'},{'action':'real_name_must'}"));
        // When both real-name actions appear, the one listed first is returned, not the mandatory
        // one.
        assertEquals("real_name_not_must", actionOf("{'action':'real_name_not_must'},{'action':'real_name_must'}"));
        // With no real-name action among the buttons, the result is null.
        assertNull(actionOf("{'action':'logout'},{'action':'exit_game'}"));
    }

    private static String actionOf(String buttons) {
        // The single-quoted JSON is wrapped as the buttons_v2 array of a Health object, the field
        // the helper reads.
        return AntiAddictionHelper.getRealNameAction(
                GsonHelper.getGson().fromJson("{'buttons_v2':[" + buttons + "]}", Health.class));
    }
}
