// Stand-in for Minecraft 1.20.1.
package com.mojang.blaze3d.platform;

public final class GlStateManager {
    /**
     * Only these factors exist here, of the many in Minecraft's enums.
     */
    public enum SourceFactor { SRC_ALPHA }

    public enum DestFactor { ONE, ONE_MINUS_SRC_ALPHA }
}
