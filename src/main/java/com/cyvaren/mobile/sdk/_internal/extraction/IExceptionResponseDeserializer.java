package com.cyvaren.mobile.sdk._internal.extraction;

public interface IExceptionResponseDeserializer {
}
