package com.cyvaren.kmc.ken.engines.gpu;

public final class OpenGLESContextManager {
    private OpenGLESContextManager() {
    }

    public static int getMaxTextureSize() {
        throw new UnsupportedOperationException("not written yet");
    }
}
