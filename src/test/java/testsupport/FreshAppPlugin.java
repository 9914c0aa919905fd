package testsupport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import app.host.UserAppHelper;
import online.torranor.ConfigServer;

/**
 * Robolectric makes a new Application for each test, but the hub keeps the Application it first
 * saw, and the config server replacement keeps what an earlier test gave it: drop both before each
 * test's application is set up.
 */
public class FreshAppPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(UserAppHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(ConfigServer.class, "instance", ReflectionHelpers.callConstructor(ConfigServer.class));
    }
}
