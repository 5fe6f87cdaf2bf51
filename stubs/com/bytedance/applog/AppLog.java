// Stand-in for the analytics SDK's device registration: ids made once per process.
package com.bytedance.applog;

import java.util.UUID;

public final class AppLog {
    private static final String DID = UUID.randomUUID().toString();
    private static final String IID = UUID.randomUUID().toString();

    public static String getDid() {
        return DID;
    }

    public static String getIid() {
        return IID;
    }
}
