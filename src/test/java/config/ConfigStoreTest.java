/*
 * Checks ConfigStore and OnlineParams against ConfigServer. Refreshed parameters are stored in
 * onlineSp2, where a newly built store reads them back. The file-based event filter is merged in
 * with them, and the cache age counts down as time passes.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.EventFilter;
import online.torranor.ConfigServer;
import online.torranor.OnlineParams;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    @Test
    public void refreshStoresServerParamsAndMergesTheOssFilter() {
        ConfigServer.getInstance().putParam("CommentType", "2");
        ConfigServer.getInstance().putFile("nds_event_filter", "/cfg/filter.txt", "app_open,ad_show");
        ConfigStore.refresh();
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("onlineSp2", 0).getString("onlineJson2", "");
        assertTrue(!stored.isEmpty() && !stored.contains("CommentType")); // stored encrypted

        ConfigStore.init(new OnlineParams()); // a restart: a new store over the same prefs
        assertEquals("2", ConfigStore.getOnlineConfig("CommentType"));
        assertEquals("app_open,ad_show", ConfigStore.getOnlineConfig("nds_event_filter"));
        // The merged filter reaches EventFilter, so ad_show is now filtered.
        assertTrue(EventFilter.getInstance().isFiltered("ad_show"));
    }

    @Test
    public void cacheAgeIsTheDurationLessTheTimeSinceItWasStored() {
        OnlineParams params = new OnlineParams();
        params.saveCacheTiming(new JsonPrimitive(600000));
        // Robolectric's SystemClock.sleep advances the test clock, so 600000 ms less 1000 ms gives
        // exactly 599000.
        SystemClock.sleep(1000);
        assertEquals(599000, params.getCacheAge());
    }
}
