/*
 * Notified once the privacy terms count as accepted, whether stored, skipped or just agreed.
 */
package com.zenvovel.asdk.union.privacy;

public interface PrivacyCallback {
    void onAgree();
}
