/*
 * Fills the package-visible jsonExactionHelper field of a KtaJsonBill. injectMembers takes one
 * helper from the provider on each call and assigns it through the static
 * inject_jsonExactionHelper. create() wires the injector to that provider.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class KtaJsonBill_MembersInjector implements MembersInjector<KtaJsonBill> {
  private final Provider<IJsonExactionHelper> jsonExactionHelperProvider;

  public KtaJsonBill_MembersInjector(Provider<IJsonExactionHelper> jsonExactionHelperProvider) {
    this.jsonExactionHelperProvider = jsonExactionHelperProvider;
  }

  @Override
  public void injectMembers(KtaJsonBill instance) {
    inject_jsonExactionHelper(instance, jsonExactionHelperProvider.get());
  }

  public static MembersInjector<KtaJsonBill> create(
      Provider<IJsonExactionHelper> jsonExactionHelperProvider) {
    return new KtaJsonBill_MembersInjector(jsonExactionHelperProvider);
  }

  /**
   * The qualifier ties the field to the binding named "_bill_extract_kta_", which is separate from
   * the one RttiJsonBill uses.
   */
  @Named("_bill_extract_kta_")
  public static void inject_jsonExactionHelper(
      KtaJsonBill instance, IJsonExactionHelper _jsonExactionHelper) {
    instance.jsonExactionHelper = _jsonExactionHelper;
  }
}
