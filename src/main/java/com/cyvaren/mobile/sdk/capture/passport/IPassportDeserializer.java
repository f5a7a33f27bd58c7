package com.cyvaren.mobile.sdk.capture.passport;

public interface IPassportDeserializer {
}
