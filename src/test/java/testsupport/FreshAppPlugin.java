/*
 * Before each test's application state is set up, this Robolectric lifecycle hook clears static
 * singletons through reflection. It nulls the hub, activity tracker and statistics instances and
 * the Firebase provider. It replaces ConfigServer's instance with a newly built one, so every test
 * starts from new objects.
 */
package testsupport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import analytics.FirebaseHelper;
import analytics.StatisticManager;
import app.host.UserAppHelper;
import app.util.ActivityTracker;
import online.torranor.ConfigServer;

/**
 * Robolectric makes a new Application for each test, but the hub keeps the Application it first
 * saw, the activity tracker stays registered on that one, the analytics keep that one's prefs and
 * Firebase provider, and the config server replacement keeps what an earlier test gave it: drop
 * them before each test's application is set up.
 */
public class FreshAppPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // Fields are named by string, so a renamed field fails only when the hook runs, as a
        // reflection error, not at compile time.
        ReflectionHelpers.setStaticField(UserAppHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(ActivityTracker.class, "instance", null);
        ReflectionHelpers.setStaticField(StatisticManager.class, "instance", null);
        ReflectionHelpers.setStaticField(FirebaseHelper.class, "provider", null);
        // The ConfigServer field gets a new object instead of null; callConstructor reaches the
        // no-argument constructor even if it is private.
        ReflectionHelpers.setStaticField(ConfigServer.class, "instance", ReflectionHelpers.callConstructor(ConfigServer.class));
    }
}
