package com.cyvaren.mobile.sdk.capture.check;

public interface ICheckDeserializer {
}
