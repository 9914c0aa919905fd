/*
 * Both flags arrive in one call, so a caller sees certification and expiry together.
 */
package com.common.route.certification;

/** The answer of a real-name certification: whether the player is certified and whether that has expired. */
public interface CertificationResultCallback {
    void onResult(boolean isCertificated, boolean isExpired);
}
