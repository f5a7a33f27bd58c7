package com.cyvaren.mobile.sdk.capture.id;

public interface IIdDeserializer {
}
