// A plain stand-in for the maker's real-name identity-check service (its SDK and server): it
// certifies nobody and shows no form, and answers every check with the state it holds. Only a test's
// own call (setCertification) sets that state: it is how the operator's data gets in, and only a test
// calls it.
package compliance;

import android.content.Context;

import com.common.route.certification.CertificationResultCallback;

public class CertificationManager {
    private static boolean certified;

    /** The state the service holds for the player (what a finished certification would leave). */
    public static void setCertification(boolean isCertificated) {
        certified = isCertificated;
    }

    /** Answers the state held; a certification never counts as expired here. */
    public static void startCertification(Context context, boolean showUi, CertificationResultCallback callback) {
        callback.onResult(certified, false);
    }
}
