// Stand-in for the host SDK's anchor model, as the game server sends it.
package com.bytedance.ttgame.tob.optional.anchor.api.model;

import java.util.List;

public class DyAnchor {
    /** A number as text. */
    public String anchorBusinessType;
    public AnchorIcon anchorIcon;
    public String anchorTitle;
    public String anchorContent;

    public static class AnchorIcon {
        public List<String> urlList;
    }
}
