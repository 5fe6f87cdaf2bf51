// Stand-in for the plug-in loader's transform helpers. Here plug-in and host share one class
// loader and one resource table, so each hands back what it is given.
package com.volcengine.zeus.transform;

public final class ZeusTransformUtils {
    public static Object wrapperContextForParams(Object obj, Class<?> type, String pluginPackage) {
        return obj;
    }

    public static Object preCheckCast(Object obj, Class<?> type, String pluginPackage) {
        return obj;
    }

    public static Object wrapperContext(Object context, String pluginPackage) {
        return context;
    }

    public static int mapRes(int id, String type, String name) {
        return id;
    }
}
