// Stand-in for the short-video app's open SDK (see README): what every request carries.
package com.bytedance.sdk.open.aweme.common.model;

import android.os.Bundle;

public abstract class BaseReq {
    /** Sent as the Intent's own extras, not in the request's JSON. */
    public transient Bundle extras;
    public String callerLocalEntry;
}
