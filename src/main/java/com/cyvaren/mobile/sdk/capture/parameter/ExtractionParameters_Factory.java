/*
 * Supplies ExtractionParameters objects to Dagger. One shared factory serves every caller, and its
 * get() builds a new object on each call.
 */
package com.cyvaren.mobile.sdk.capture.parameter;

import dagger.internal.Factory;

public final class ExtractionParameters_Factory implements Factory<ExtractionParameters> {
  @Override
  public ExtractionParameters get() {
    return newInstance();
  }

  public static ExtractionParameters_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExtractionParameters newInstance() {
    return new ExtractionParameters();
  }

  /**
   * The holder class delays building the shared factory until create() first reads INSTANCE, and
   * JVM class initialization makes that happen only once.
   */
  private static final class InstanceHolder {
    private static final ExtractionParameters_Factory INSTANCE = new ExtractionParameters_Factory();
  }
}
