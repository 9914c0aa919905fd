// Stands in for the attribution SDK that tells where this install came from. No attribution service
// is here: the attribution is the one it was given (by the SDK's conversion answer), "" until then.
package attribution;

public class UattHelper {
    private static String uatt = "";

    /** The attribution service's answer for this install. */
    public static synchronized void onAttribution(String value) {
        uatt = value == null ? "" : value;
    }

    public static synchronized String getUatt() {
        return uatt;
    }
}
