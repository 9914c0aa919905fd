/*
 * A lazy singleton: the synchronized getter creates the one instance on its first call and returns
 * that same instance on every later call.
 */
package jumper;

/**
 * The app's jump (deep link / page switch) module; getBaseAppJumper() creates it once.
 */
public class BaseAppJumper {
    private static BaseAppJumper instance;

    private BaseAppJumper() {
    }

    public static synchronized BaseAppJumper getBaseAppJumper() {
        if (instance == null) {
            instance = new BaseAppJumper();
        }
        return instance;
    }
}
