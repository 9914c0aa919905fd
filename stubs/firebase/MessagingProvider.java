// Stands in for Firebase Cloud Messaging (a third-party service no registry serves as a jar): it
// takes a bundle carrying a message id as a push message; no message comes and one handed to it goes
// nowhere.
package firebase;

import android.os.Bundle;

import com.common.route.statistic.firebase.FCMProvider;

public class MessagingProvider implements FCMProvider {
    @Override
    public void fcmInit() {
    }

    @Override
    public boolean isValidFCMBundle(Bundle bundle) {
        return bundle != null && bundle.containsKey("google.message_id");
    }

    @Override
    public void receiveMessageFromBundle(Bundle bundle) {
    }
}
