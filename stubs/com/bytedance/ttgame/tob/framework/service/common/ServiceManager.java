// Stand-in for the host framework's service registry: the host registers each service under its
// interface, and the plug-in looks it up there.
package com.bytedance.ttgame.tob.framework.service.common;

import java.util.HashMap;
import java.util.Map;

public final class ServiceManager {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    public static synchronized <T> T getService(Class<T> service) {
        return service.cast(SERVICES.get(service));
    }

    /** The host's side; null takes the service away. */
    public static synchronized <T> void registerService(Class<T> service, T impl) {
        SERVICES.put(service, impl);
    }
}
