package app.host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Local flags are the manifest's meta-data; absent or unreadable ones give the caller's default. */
@RunWith(RobolectricTestRunner.class)
public class FeatureFlagsTest {
    @Test
    public void flagsGiveTheirValueOrTheCallersDefault() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        metaData.putBoolean("isShowUserProtocol", false);
        metaData.putString("AppLocation", "abroad");

        assertEquals(false, FeatureFlags.getBoolean("isShowUserProtocol", true));
        assertEquals("google", FeatureFlags.getString("UMENG_CHANNEL", ""));
        assertEquals(true, FeatureFlags.getBoolean("ShowUnderAgeIcon", true));
        assertEquals(5, FeatureFlags.getInt("AppLocation", 5));
        assertEquals("x", FeatureFlags.getString("ShareUrl", "x"));
    }
}
