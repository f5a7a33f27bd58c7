package com.cyvaren.kmc.ken.engines.gpu;

/**
 * Stand-in: no OpenGL ES context exists here, so the maximum texture size is the one that OpenGL ES
 * devices commonly report.
 */
public final class OpenGLESContextManager {
    private static final int MAX_TEXTURE_SIZE = 4096;

    private OpenGLESContextManager() {
    }

    public static int getMaxTextureSize() {
        return MAX_TEXTURE_SIZE;
    }
}
