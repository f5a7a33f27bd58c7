package com.cyvaren.mobile.sdk._internal.extraction;

public interface IExceptionResponseDeserializer {
    /** The error that a server's JSON answer tells of, or null when the answer is no error. */
    Exception deserialize(String json);
}
