/*
 * Dagger factory for the bill module's IBillDeserializer. Each get() resolves a Context and an
 * RttiBillExtractor from their providers and passes both to
 * BillCaptureModule.getIBillDeserializerKta. It returns that method's result after a null check.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BillCaptureModule_GetIBillDeserializerKtaFactory implements Factory<IBillDeserializer> {
  private final BillCaptureModule module;

  private final Provider<Context> contextProvider;

  private final Provider<RttiBillExtractor> extractorProvider;

  public BillCaptureModule_GetIBillDeserializerKtaFactory(BillCaptureModule module,
      Provider<Context> contextProvider, Provider<RttiBillExtractor> extractorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.extractorProvider = extractorProvider;
  }

  @Override
  public IBillDeserializer get() {
    // Both providers are called on every get(), before the module method runs, and are called in
    // argument order: context first, then extractor.
    return getIBillDeserializerKta(module, contextProvider.get(), extractorProvider.get());
  }

  public static BillCaptureModule_GetIBillDeserializerKtaFactory create(BillCaptureModule module,
      Provider<Context> contextProvider, Provider<RttiBillExtractor> extractorProvider) {
    return new BillCaptureModule_GetIBillDeserializerKtaFactory(
        module, contextProvider, extractorProvider);
  }

  /**
   * Static form that can be called without a factory instance. A null returned by the module
   * method becomes a NullPointerException thrown here.
   */
  public static IBillDeserializer getIBillDeserializerKta(BillCaptureModule instance,
      Context context, RttiBillExtractor extractor) {
    return Preconditions.checkNotNullFromProvides(instance.getIBillDeserializerKta(context, extractor));
  }
}
