package com.cyvaren.mobile.sdk.capture.bill;

public interface IBillDeserializer {
}
