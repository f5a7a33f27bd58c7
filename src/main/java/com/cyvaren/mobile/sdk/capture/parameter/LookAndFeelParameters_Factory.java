/*
 * Supplies LookAndFeelParameters objects to Dagger. One shared factory serves every caller, and
 * its get() builds a new object on each call.
 */
package com.cyvaren.mobile.sdk.capture.parameter;

import dagger.internal.Factory;

public final class LookAndFeelParameters_Factory implements Factory<LookAndFeelParameters> {
  @Override
  public LookAndFeelParameters get() {
    return newInstance();
  }

  public static LookAndFeelParameters_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LookAndFeelParameters newInstance() {
    return new LookAndFeelParameters();
  }

  /**
   * The holder class delays building the shared factory until create() first reads INSTANCE, and
   * JVM class initialization makes that happen only once.
   */
  private static final class InstanceHolder {
    private static final LookAndFeelParameters_Factory INSTANCE = new LookAndFeelParameters_Factory();
  }
}
