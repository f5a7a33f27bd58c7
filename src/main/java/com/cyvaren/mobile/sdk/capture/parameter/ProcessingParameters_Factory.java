/*
 * Supplies ProcessingParameters objects to Dagger. One shared factory serves every caller, and its
 * get() builds a new object on each call.
 */
package com.cyvaren.mobile.sdk.capture.parameter;

import dagger.internal.Factory;

public final class ProcessingParameters_Factory implements Factory<ProcessingParameters> {
  @Override
  public ProcessingParameters get() {
    return newInstance();
  }

  public static ProcessingParameters_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProcessingParameters newInstance() {
    return new ProcessingParameters();
  }

  /**
   * The holder class delays building the shared factory until create() first reads INSTANCE, and
   * JVM class initialization makes that happen only once.
   */
  private static final class InstanceHolder {
    private static final ProcessingParameters_Factory INSTANCE = new ProcessingParameters_Factory();
  }
}
