/*
 * Checks that GameCallback's static methods become callbacks recorded by GameEngine, each with a
 * numeric key and a JSON body. Each positional argument must land under its own JSON field name,
 * and a list of maps must arrive as a JSON array of objects.
 */
package engine;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameCallbackTest {
    /**
     * Returns the newest recorded callback, which is the one the call just made produced, and
     * fails unless its key matches.
     */
    private static GameEngine.Callback last(String key) {
        List<GameEngine.Callback> all = GameEngine.received();
        GameEngine.Callback c = all.get(all.size() - 1);
        assertEquals(key, c.key);
        return c;
    }

    @Test
    public void reorderedValuesLandUnderTheirOwnKeys() throws Exception {
        // The arguments are passed in a different order from the JSON field names, so each
        // assertion checks that one value reached its own name.
        GameCallback.onPullCloudArchive(0, "{\"lv\":3}", "auto", "pulled");
        JSONObject body = new JSONObject(last("50").json);
        assertEquals("{\"lv\":3}", body.getString("value"));
        assertEquals("auto", body.getString("key"));
        assertEquals("pulled", body.getString("msg"));
    }

    @Test
    public void listIsSentAsJsonArray() throws Exception {
        GameCallback.onGivenGiftResult(Collections.singletonList(Collections.singletonMap("giftId", "g1")));
        assertEquals("g1", new JSONArray(last("31").json).getJSONObject(0).getString("giftId"));
    }
}
