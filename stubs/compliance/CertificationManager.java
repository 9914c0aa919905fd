// Stands in for the maker's real-name certification service (its SDK and server): it keeps in
// memory the certification state it was given and answers every check with that state.
package compliance;

import android.content.Context;

import com.common.route.certification.CertificationResultCallback;

public class CertificationManager {
    private static boolean certified;
    private static boolean expired;

    /** The state the service holds for the player (what a finished certification would leave). */
    public static void setCertification(boolean isCertificated, boolean isExpired) {
        certified = isCertificated;
        expired = isExpired;
    }

    public static void startCertification(Context context, boolean showUi, CertificationResultCallback callback) {
        callback.onResult(certified, expired);
    }
}
