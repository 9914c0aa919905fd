// Stands in for the maker's third-party sensitive-text check (a server call): it matches the text
// in memory against the word list in the online parameter SensitiveWords (comma-separated).
package compliance;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import app.util.ResultCallback;
import config.ConfigStore;

public class SensitiveWordChecker {

    /** Answers {"type","scene","pass","words"}: pass is false when the text holds a listed word. */
    public static void check(int type, String info, String scene, ResultCallback<String> callback) {
        JSONArray hits = new JSONArray();
        String text = info == null ? "" : info.toLowerCase(Locale.ROOT);
        for (String word : ConfigStore.getOnlineConfig("SensitiveWords").split(",")) {
            String w = word.trim().toLowerCase(Locale.ROOT);
            if (!TextUtils.isEmpty(w) && text.contains(w)) {
                hits.put(word.trim());
            }
        }
        try {
            callback.onResult(new JSONObject().put("type", type).put("scene", scene)
                    .put("pass", hits.length() == 0).put("words", hits).toString());
        } catch (JSONException e) {
            callback.onResult("");
        }
    }
}
