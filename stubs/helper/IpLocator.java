// Small working replacement for the maker's IP-location service (helper.IpLocator), which asks a
// server for the device's address. This one answers from this machine, over no network: the
// device's own IPv4 address (AppInfoUtil.getLocalIp), or a failure when it has none.
package helper;

import android.text.TextUtils;

import app.util.AppInfoUtil;

public class IpLocator {
    private static final IpLocator instance = new IpLocator();

    public interface Callback {
        void onSuccess(String ip);

        void onFail(String msg);
    }

    public static IpLocator getInstance() {
        return instance;
    }

    public void locate(Callback callback) {
        String ip = AppInfoUtil.getLocalIp();
        if (TextUtils.isEmpty(ip)) {
            callback.onFail("no network address");
        } else {
            callback.onSuccess(ip);
        }
    }
}
