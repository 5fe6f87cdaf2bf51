// Stand-in for the host framework's lookup of optional services, which may be missing from a game.
package com.bytedance.ttgame.tob.common.host.base.api.service;

import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

public final class OptionalServiceManager {
    public interface ServiceTarget<T> {
        Class<T> get();
    }

    public interface ServiceCallback<T> {
        void onSuccess(T service);

        void onFailed(Throwable throwable);
    }

    /** onSuccess gets null when the host registered nothing for the target. */
    public static <T> void getService(ServiceTarget<T> target, ServiceCallback<T> callback) {
        T service;
        try {
            service = ServiceManager.getService(target.get());
        } catch (Throwable t) {
            callback.onFailed(t);
            return;
        }
        callback.onSuccess(service);
    }
}
