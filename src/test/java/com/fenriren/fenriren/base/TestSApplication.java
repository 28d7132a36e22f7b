package com.fenriren.fenriren.base;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import textbookserver.ReplacementServer;

/**
 * Robolectric's application for the tests and the start: a fresh replacement server on 127.0.0.1, with the JVM's
 * proxy settings pointed at it before the app makes any request; Fresco in SoLoader's test mode, its pools in Java
 * buffers (the default native memory chunks need Fresco's native library, which isn't loaded here).
 */
public class TestSApplication extends SApplication {
    public static ReplacementServer server;

    @Override
    public void onCreate() {
        if (server != null) {
            server.stop();
        }
        try {
            server = ReplacementServer.start(0).useAsProxy();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    protected void initFresco() {
        SoLoader.setInTestMode();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }
}
