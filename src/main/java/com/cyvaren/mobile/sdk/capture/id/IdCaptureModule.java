/*
 * Dagger module binding three IExceptionResponseDeserializer providers for the ID extract screen,
 * one per extraction type. Each nested class builds a fresh JSON helper on every call and returns
 * the Exception read from the error body. The on-device reader uses the RTTI helper, so on-device
 * errors are read in the RTTI error format.
 */
package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;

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

        @Override
        public Exception deserialize(String json) {
            return new KtaJsonExactionHelper().error(json);
        }
    }

    public static class RttiExceptionResponseDeserializer implements IExceptionResponseDeserializer {
        @Inject
        public RttiExceptionResponseDeserializer() {
        }

        @Override
        public Exception deserialize(String json) {
            return new RttiJsonExactionHelper().error(json);
        }
    }

    /**
     * Stateless like the other two readers; it reuses the RTTI helper rather than a format of its
     * own.
     */
    public static class OnDeviceExceptionResponseDeserializer implements IExceptionResponseDeserializer {
        @Inject
        public OnDeviceExceptionResponseDeserializer() {
        }

        @Override
        public Exception deserialize(String json) {
            return new RttiJsonExactionHelper().error(json);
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
