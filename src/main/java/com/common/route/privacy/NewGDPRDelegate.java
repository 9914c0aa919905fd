package com.common.route.privacy;

/** The answer of the GDPR consent dialog. */
public interface NewGDPRDelegate {
    void onComplete(int requestType, int code, String msg);
}
