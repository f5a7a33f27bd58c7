package com.cyvaren.kmc.kui.uicontrols.captureanimations;

import com.cyvaren.mobile.sdk._internal.detection.IFaceDetector;

/**
 * Sets the face detector field of a SelfieCaptureExperience, which its constructor then hands on.
 */
public final class SelfieCaptureExperience_MembersInjector {
  private SelfieCaptureExperience_MembersInjector() {
  }

  public static void injectFaceDetector(SelfieCaptureExperience instance, IFaceDetector faceDetector) {
    instance.faceDetector = faceDetector;
  }
}
