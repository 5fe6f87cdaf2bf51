// Stand-in for the short-video app's open SDK (see README): makes the API from the given config.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.api.IOpenConfig;

public final class DouYinOpenApiFactory {
    private static DouYinOpenConfig config;
    private static IOpenConfig openConfig;

    public static void init(DouYinOpenConfig config) {
        DouYinOpenApiFactory.config = config;
    }

    public static void initConfig(Context context, IOpenConfig openConfig) {
        DouYinOpenApiFactory.openConfig = openConfig;
    }

    /** Null until init was given a config. */
    public static DouYinOpenApi create(Activity activity) {
        return config == null ? null : new DouYinOpenApi(activity, config.clientKey, openConfig);
    }
}
