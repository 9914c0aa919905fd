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
    private static GameEngine.Callback last(String key) {
        List<GameEngine.Callback> all = GameEngine.received();
        GameEngine.Callback c = all.get(all.size() - 1);
        assertEquals(key, c.key);
        return c;
    }

    @Test
    public void renamedCallbackKeepsItsValue() throws Exception {
        GameCallback.onCopyStatus(2);
        assertEquals(2, new JSONObject(last("40").json).getInt("status"));
    }

    @Test
    public void reorderedValuesLandUnderTheirOwnKeys() throws Exception {
        GameCallback.onUploadCloudArchive(1, "slot1", "saved");
        JSONObject body = new JSONObject(last("49").json);
        assertEquals("slot1", body.getString("key"));
        assertEquals("saved", body.getString("msg"));
    }

    @Test
    public void missingServerCodeIsSentEmpty() throws Exception {
        GameCallback.sendLoginResult(2);
        JSONObject body = new JSONObject(last("1").json);
        assertEquals(2, body.getInt("type"));
        assertEquals("", body.getString("serverCode"));
    }

    @Test
    public void listIsSentAsJsonArray() throws Exception {
        GameCallback.onGivenGiftResult(Collections.singletonList(Collections.singletonMap("giftId", "g1")));
        assertEquals("g1", new JSONArray(last("31").json).getJSONObject(0).getString("giftId"));
    }
}
