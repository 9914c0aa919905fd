package com.common.route.statistic.firebase;

import android.os.Bundle;

/**
 * The Firebase Cloud Messaging module: push messages.
 */
public interface FCMProvider {
    void fcmInit();

    boolean isValidFCMBundle(Bundle bundle);

    void receiveMessageFromBundle(Bundle bundle);
}
