/*
 * Fills the exactionHelper field of a KtaJsonPassport that already exists with an
 * IJsonExactionHelper taken from a Provider. Each injectMembers call asks the provider again and
 * passes the result to the static setter, which can also be called directly.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class KtaJsonPassport_MembersInjector implements MembersInjector<KtaJsonPassport> {
  private final Provider<IJsonExactionHelper> exactionHelperProvider;

  public KtaJsonPassport_MembersInjector(
      Provider<IJsonExactionHelper> exactionHelperProvider) {
    this.exactionHelperProvider = exactionHelperProvider;
  }

  public static MembersInjector<KtaJsonPassport> create(
      Provider<IJsonExactionHelper> exactionHelperProvider) {
    return new KtaJsonPassport_MembersInjector(exactionHelperProvider);
  }

  @Override
  public void injectMembers(KtaJsonPassport instance) {
    inject_jsonExactionHelper(instance, exactionHelperProvider.get());
  }

  @Named(value ="_passport_extract_kta_")
  public static void inject_jsonExactionHelper(KtaJsonPassport instance,
      IJsonExactionHelper jsonExactionHelper) {
    instance.exactionHelper = jsonExactionHelper;
  }
}
