package app.host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeatureFlagsTest {
    @Test
    public void absentFlagGivesCallerDefault() {
        assertEquals(true, FeatureFlags.getBoolean("ShowUnderAgeIcon", true));
        assertEquals(5, FeatureFlags.getInt("AppLocation", 5));
    }

    @Test
    public void presentFlagGivesItsValue() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean("isShowUserProtocol", false);
        assertEquals(false, FeatureFlags.getBoolean("isShowUserProtocol", true));
        assertEquals("google", FeatureFlags.getString("UMENG_CHANNEL", ""));
    }
}
