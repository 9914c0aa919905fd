// A small working replacement for the maker's redeem code server. It keeps in memory the redeem
// campaigns it was given (give: an id, its description, its codes). give is how the operator's data
// gets in, and only a test calls it. getAllInfo lists the campaigns, getCode hands out a campaign's
// next code not yet handed out, verifyCode answers the campaign of a code still valid, offCode writes
// a code off (once). Failures carry code "0" with their message.
package redeem;

import com.common.route.redeem.RedeemCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RedeemManager {
    private static final String FAILED = "0";

    private static final Map<String, String> infos = new LinkedHashMap<>();
    private static final Map<String, List<String>> codes = new LinkedHashMap<>();
    private static final Set<String> handedOut = new HashSet<>();
    private static final Set<String> writtenOff = new HashSet<>();

    /** A redeem campaign the operators set up, with its codes. */
    public static synchronized void give(String infoId, String info, String... infoCodes) {
        infos.put(infoId, info);
        codes.put(infoId, new ArrayList<>(Arrays.asList(infoCodes)));
    }

    public static void getAllInfo(RedeemCallback callback) {
        JSONArray list = new JSONArray();
        synchronized (RedeemManager.class) {
            for (String infoId : infos.keySet()) {
                list.put(infoJson(infoId, null));
            }
        }
        callback.onSuccess(list.toString());
    }

    public static void getCode(String infoId, RedeemCallback callback) {
        String code = null;
        synchronized (RedeemManager.class) {
            List<String> list = codes.get(infoId);
            if (list != null) {
                for (String c : list) {
                    if (!handedOut.contains(c) && !writtenOff.contains(c)) {
                        code = c;
                        handedOut.add(c);
                        break;
                    }
                }
            }
        }
        if (code == null) {
            callback.onFail(FAILED, "no code left for " + infoId);
        } else {
            callback.onSuccess(code);
        }
    }

    public static void verifyCode(String code, RedeemCallback callback) {
        String infoId;
        synchronized (RedeemManager.class) {
            infoId = writtenOff.contains(code) ? null : infoOf(code);
        }
        if (infoId == null) {
            callback.onFail(FAILED, "code " + code + " is not valid");
        } else {
            callback.onSuccess(infoJson(infoId, code).toString());
        }
    }

    public static void offCode(String infoId, String code, RedeemCallback callback) {
        boolean off;
        synchronized (RedeemManager.class) {
            off = infoId != null && infoId.equals(infoOf(code)) && writtenOff.add(code);
        }
        if (off) {
            callback.onSuccess(infoJson(infoId, code).toString());
        } else {
            callback.onFail(FAILED, "code " + code + " of " + infoId + " cannot be written off");
        }
    }

    private static String infoOf(String code) {
        for (Map.Entry<String, List<String>> entry : codes.entrySet()) {
            if (entry.getValue().contains(code)) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static JSONObject infoJson(String infoId, String code) {
        JSONObject object = new JSONObject();
        try {
            object.put("infoId", infoId).put("info", infos.get(infoId));
            if (code != null) {
                object.put("code", code);
            }
        } catch (JSONException e) {
            // put fails only on a null key
        }
        return object;
    }
}
