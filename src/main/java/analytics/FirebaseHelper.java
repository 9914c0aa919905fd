/*
 * Static facade that forwards analytics events, user properties, consent, instance-id checks and
 * push messages to FirebaseProvider and FCMProvider implementations looked up through
 * ServiceRouter. Every method does nothing when the router returns no provider. FirebaseProvider
 * is cached in a static field after the first non-null lookup, while FCMProvider is looked up
 * again on each call.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.common.route.statistic.firebase.FCMProvider;
import com.common.route.statistic.firebase.FirebaseProvider;

import java.util.Map;

import router.ServiceRouter;

public class FirebaseHelper {

    /**
     * Written only by getProvider; the public methods declare a local of the same name that
     * shadows it.
     */
    private static FirebaseProvider provider;

    public static void logEvent(String event) {
        logEventBundle(event, new Bundle());
    }

    /**
     * Looks the FCM provider up on every call instead of caching it.
     */
    public static void initFcm() {
        FCMProvider provider = ServiceRouter.getInstance().getService(FCMProvider.class);
        if (provider != null) {
            provider.fcmInit();
        }
    }

    public static void setUserProperty(String key, String property) {
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.setUserProperty(key, property);
        }
    }

    public static void logEventMap(String event, Map<String, Object> params) {
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.onEventMap(event, params);
        }
    }

    public static void setDmaConsent() {
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.setDMAConsent();
        }
    }

    public static void checkInstanceId() {
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.checkAndReportInstanceId();
        }
    }

    /**
     * A null result is not cached, so the router is asked again on the next call until a provider
     * appears.
     */
    private static FirebaseProvider getProvider() {
        if (provider == null) {
            provider = ServiceRouter.getInstance().getService(FirebaseProvider.class);
        }
        return provider;
    }

    public static void logEventBundle(String event, Bundle bundle) {
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.onEventBundle(event, bundle);
        }
    }


    /**
     * Packs the ad revenue fields into a Bundle, widening revenue to double and storing the
     * platform number as a string, then sends it through logEventBundle under the caller's event
     * name.
     */
    public static void logAdRevenue(String event, float revenue, int platform, String adFormat,
                                    String adSource, int precisionType) {
        Bundle bundle = new Bundle();
        bundle.putDouble("value", revenue);
        bundle.putString("ad_platform", String.valueOf(platform));
        bundle.putString("ad_source", adSource);
        bundle.putString("ad_format", adFormat);
        bundle.putInt("precision_type", precisionType);
        bundle.putString("currency", "");
        logEventBundle(event, bundle);
    }

    public static void initAnalytics(Context context) {
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.initAnalytics(context);
        }
    }

    /**
     * Forwards the bundle only when the FCM provider accepts it as a valid FCM bundle; other
     * bundles are dropped.
     */
    public static void handleFcmMessage(Bundle bundle) {
        FCMProvider provider = ServiceRouter.getInstance().getService(FCMProvider.class);
        if (provider != null) {
            if (provider.isValidFCMBundle(bundle)) {
                provider.receiveMessageFromBundle(bundle);
            }
        }
    }

}
