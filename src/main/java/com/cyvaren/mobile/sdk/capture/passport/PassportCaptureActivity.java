/*
 * A capture activity for passports. It takes its overlay view and adapter from Dagger and lets the
 * base CaptureActivity set itself up. It then connects both to the capture flow and gives the
 * adapter a set of passport detection settings.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.os.Bundle;

import com.cyvaren.kmc.ken.engines.data.PassportDetectionSettings;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.view.IOverlayView;
import com.cyvaren.mobile.sdk.adapter.PassportCaptureAdapter;
import com.cyvaren.mobile.sdk.capture.CaptureActivity;

import javax.inject.Inject;

public class PassportCaptureActivity extends CaptureActivity {
  @Inject
  IOverlayView frameView;

  @Inject
  PassportCaptureAdapter adapter;

  /**
   * There is one settings object per activity, created with default values when the activity is
   * built.
   */
  private final PassportDetectionSettings detectionSettings = new PassportDetectionSettings();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Injection runs first, so frameView and adapter are set before initController and
    // setDetectionSettings use them.
    Injector.getInjector(this).inject(this);
    super.onCreate(savedInstanceState);
    initController(frameView, adapter);
    adapter.setDetectionSettings(detectionSettings);
  }
}
