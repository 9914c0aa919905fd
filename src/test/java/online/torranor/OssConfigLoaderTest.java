/*
 * Tests that OssConfigLoader.processOssConfig reports failure when the one config file it is asked
 * for cannot be fetched. The online-params JSON names a single key whose path the server does not
 * have. A listener records each fetch attempt. The test then checks three things: the result is
 * false, there were exactly five failed attempts on the same full URL, and no mapper file was
 * written.
 */
package online.torranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OssConfigLoaderTest {

    @Test
    public void aFileTheServerLacksIsTriedFiveTimesAndNothingIsMapped() {
        // "ossUrlParam" lists the keys to fetch, and "paramValueMap" gives each key its path; here
        // there is one key, "levels_cfg", mapped to "/cfg/absent.json".
        JsonObject info = new JsonObject();
        JsonArray keys = new JsonArray();
        keys.add("levels_cfg");
        info.add("ossUrlParam", keys);
        JsonObject values = new JsonObject();
        values.addProperty("levels_cfg", "/cfg/absent.json");
        info.add("paramValueMap", values);
        // Each callback adds "attempt:success:url" in call order, so the list compare below checks
        // the number of tries, their numbering from 1 to 5 and that none succeeded.
        List<String> tries = new ArrayList<>();

        boolean ok = new OssConfigLoader(ConfigServer.getInstance(),
                (success, url, uid, attempt, costMs) -> tries.add(attempt + ":" + success + ":" + url))
                .processOssConfig(RuntimeEnvironment.getApplication(), info);

        assertFalse(ok);
        // The test expects the path to be fetched under this host, so the relative path in
        // paramValueMap is joined to it.
        String url = "https://config-cdn.example/cfg/absent.json";
        assertEquals(List.of("1:false:" + url, "2:false:" + url, "3:false:" + url, "4:false:" + url, "5:false:" + url), tries);
        // No "RCFOSSConfigMapper" file exists in the app's storage, which shows a failed load
        // leaves nothing mapped.
        assertFalse(ConfigFileHelper.fileExists(RuntimeEnvironment.getApplication(), "RCFOSSConfigMapper"));
    }
}
