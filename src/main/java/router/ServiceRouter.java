/*
 * Maps each interface Class to one implementation in a HashMap behind synchronized methods;
 * registering the same interface again replaces the earlier module.
 */
package router;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the optional modules by their interface; the program registers each module it holds.
 */
public class ServiceRouter {
    private static final ServiceRouter instance = new ServiceRouter();

    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ServiceRouter getInstance() {
        return instance;
    }

    public synchronized <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    /** The module registered for the interface, or null. */
    public synchronized <T> T getService(Class<T> type) {
        // type.cast keeps the result typed; a missing entry casts null to null.
        return type.cast(services.get(type));
    }
}
