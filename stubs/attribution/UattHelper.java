// Stands in for the attribution SDK that tells where this install came from. No attribution service
// is here, so there is no attribution: it answers "".
package attribution;

public class UattHelper {
    public static String getUatt() {
        return "";
    }
}
