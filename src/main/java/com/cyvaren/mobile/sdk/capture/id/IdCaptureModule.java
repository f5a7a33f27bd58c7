package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

/**
 * Bindings of the ID extract screen.
 */
@Module
public class IdCaptureModule {
    public static class KtaExceptionResponseDeserializer implements IExceptionResponseDeserializer {
        @Inject
        public KtaExceptionResponseDeserializer() {
        }
    }

    public static class RttiExceptionResponseDeserializer implements IExceptionResponseDeserializer {
        @Inject
        public RttiExceptionResponseDeserializer() {
        }
    }

    public static class OnDeviceExceptionResponseDeserializer implements IExceptionResponseDeserializer {
        @Inject
        public OnDeviceExceptionResponseDeserializer() {
        }
    }

    @Provides
    public IExceptionResponseDeserializer getIExceptionResponseDeserializerKta(KtaExceptionResponseDeserializer deserializer) {
        return deserializer;
    }

    @Provides
    public IExceptionResponseDeserializer getIExceptionResponseDeserializerRtti(RttiExceptionResponseDeserializer deserializer) {
        return deserializer;
    }

    @Provides
    public IExceptionResponseDeserializer getIExceptionResponseDeserializerOnDevice(OnDeviceExceptionResponseDeserializer deserializer) {
        return deserializer;
    }
}
