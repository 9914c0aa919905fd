/*
 * Checks the values the start's hub and its helpers give after Robolectric's start: the channel
 * built from manifest metadata and a stored region, the first-launch flag, and the device id and
 * UUID. Static caches are cleared through reflection or UserAppHelper.cachedValue before each
 * check, so the results come from the settings the test has just written.
 */
package app.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.common.common.UserApp;
import com.common.common.utils.DevicesUtils;

import app.util.ChannelUtil;
import app.util.LaunchTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.UUID;

/** The jobs of the start's hub, device facts and channel that the bridges rely on. */
@RunWith(RobolectricTestRunner.class)
public class UserAppHelperTest {

    /**
     * The default preferences file, named the package name plus _preferences, which the channel
     * and UUID code read.
     */
    private static SharedPreferences prefs() {
        return UserApp.curApp().getSharedPreferences(UserApp.curApp().getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void channelComesFromTheManifestMetaDataWithTheStoredRegion() throws Exception {
        Field instance = ChannelUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the singleton makes getInstance build a new ChannelUtil, so init runs against
        // the prefs written next.
        instance.set(null, null);
        prefs().edit().clear().putString("APPLocal", "us").commit();
        ChannelUtil.getInstance().init(UserApp.curApp());

        // The stored region us joined to the manifest channel gives google-us, which is also
        // written back under UMENG_CHANNEL.
        assertEquals("google-us", UserAppHelper.getAppChannel());
        assertEquals("google-us", prefs().getString("UMENG_CHANNEL", ""));
        assertTrue(ChannelUtil.getInstance().isStoreChannel());
    }

    @Test
    public void onlyTheFirstRecordedLaunchIsTheFirstLaunch() {
        assertTrue(UserAppHelper.getInstance().isFirstLaunch()); // the start recorded launch 1
        LaunchTracker.getInstance().recordLaunch(UserApp.curApp()); // the next launch
        assertFalse(UserAppHelper.getInstance().isFirstLaunch());
    }

    @Test
    public void deviceUuidIsDerivedFromTheDeviceIdAndKept() throws Exception {
        Settings.Secure.putString(UserApp.curApp().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Field cached = DevicesUtils.class.getDeclaredField("deviceId");
        cached.setAccessible(true);
        // Both caches are cleared so that the id is read from the ANDROID_ID just set.
        cached.set(null, null);
        UserAppHelper.cachedValue = null;

        assertEquals("a1b2c3", UserAppHelper.getDeviceId());
        String uuid = DevicesUtils.getDeviceUuidSafe();
        // nameUUIDFromBytes gives the name-based (version 3) UUID of the id's UTF-8 bytes, so the
        // same id always yields the same UUID.
        assertEquals(UUID.nameUUIDFromBytes("a1b2c3".getBytes("UTF-8")).toString(), uuid);
        // Cleared again so that getDeviceUuid does not reuse the value getDeviceId left there.
        UserAppHelper.cachedValue = null;
        assertEquals(uuid, UserAppHelper.getDeviceUuid());
    }

    @Test
    public void emptyDeviceIdGivesARandomUuidUnlessTheApkCheckRefusesIt() throws Exception {
        Field cached = DevicesUtils.class.getDeclaredField("deviceId");
        cached.setAccessible(true);
        // An empty cached id sends the UUID code down its empty-id path.
        cached.set(null, "");
        UserAppHelper.cachedValue = null;
        prefs().edit().clear().commit();

        // With true, an empty id gives an empty UUID. With false, a random UUID is made, and the
        // round trip through UUID.fromString shows it is well formed.
        assertEquals("", DevicesUtils.getDeviceUuid(true));
        String random = DevicesUtils.getDeviceUuid(false);
        assertNotEquals("", random);
        assertEquals(random, UUID.fromString(random).toString());
    }
}
