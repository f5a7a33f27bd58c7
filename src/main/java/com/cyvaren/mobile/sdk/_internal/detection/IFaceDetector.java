package com.cyvaren.mobile.sdk._internal.detection;

public interface IFaceDetector {
}
