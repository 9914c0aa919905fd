package device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.common.UserAppEnv;

/**
 * Reads telephony and build facts of the device. Values that need the phone-state permission are
 * "" without it, and so is anything the system refuses to give.
 */
public class ActivityProvider {

    private static Context context() {
        return UserAppEnv.getAppMain();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static boolean canReadPhoneState() {
        return ContextCompat.checkSelfPermission(context(), Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /** MCC+MNC of the registered network, for example "46000". */
    public static String getNetworkOperator() {
        return orEmpty(telephony().getNetworkOperator());
    }

    public static String getSimOperatorName() {
        return orEmpty(telephony().getSimOperatorName());
    }

    /** The app-scoped ANDROID_ID. */
    public static String getDeviceId() {
        return orEmpty(Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getNetworkOperatorName() {
        return orEmpty(telephony().getNetworkOperatorName());
    }

    public static String getPhoneNumber() {
        if (!canReadPhoneState()) {
            return "";
        }
        try {
            return orEmpty(telephony().getLine1Number());
        } catch (SecurityException e) {
            // newer systems also ask for READ_PHONE_NUMBERS
            return "";
        }
    }

    public static String getSystemName() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getImsi() {
        if (!canReadPhoneState()) {
            return "";
        }
        try {
            return orEmpty(telephony().getSubscriberId());
        } catch (SecurityException e) {
            // from API 29 only privileged apps may read it
            return "";
        }
    }

    /** The preferred ABI of the device, for example "arm64-v8a". */
    public static String getAbi() {
        return Build.SUPPORTED_ABIS[0];
    }

    public static String getSimSerial() {
        if (!canReadPhoneState()) {
            return "";
        }
        try {
            return orEmpty(telephony().getSimSerialNumber());
        } catch (SecurityException e) {
            // from API 29 only privileged apps may read it
            return "";
        }
    }
}
