// Stands in for Firebase Cloud Messaging (a third-party service no registry serves as a jar): it
// takes a bundle carrying a message id as a push message and keeps the messages it is handed.
package firebase;

import android.os.Bundle;

import com.common.route.statistic.firebase.FCMProvider;

import java.util.ArrayList;
import java.util.List;

public class MessagingProvider implements FCMProvider {
    public final List<Bundle> messages = new ArrayList<>();
    public boolean initialized;

    @Override
    public void fcmInit() {
        initialized = true;
    }

    @Override
    public boolean isValidFCMBundle(Bundle bundle) {
        return bundle != null && bundle.containsKey("google.message_id");
    }

    @Override
    public void receiveMessageFromBundle(Bundle bundle) {
        messages.add(bundle);
    }
}
