/*
 * Assigns the JSON helper to a RttiJsonBill. injectMembers asks the provider for one helper on
 * every call and hands it to the static inject_jsonExactionHelper, which writes it into the
 * package-visible field. create() builds the injector around that provider.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class RttiJsonBill_MembersInjector implements MembersInjector<RttiJsonBill> {
  private final Provider<IJsonExactionHelper> jsonExactionHelperProvider;

  public RttiJsonBill_MembersInjector(Provider<IJsonExactionHelper> jsonExactionHelperProvider) {
    this.jsonExactionHelperProvider = jsonExactionHelperProvider;
  }

  @Override
  public void injectMembers(RttiJsonBill instance) {
    inject_jsonExactionHelper(instance, jsonExactionHelperProvider.get());
  }

  public static MembersInjector<RttiJsonBill> create(
      Provider<IJsonExactionHelper> jsonExactionHelperProvider) {
    return new RttiJsonBill_MembersInjector(jsonExactionHelperProvider);
  }

  /**
   * The qualifier selects the helper bound as "_bill_extract_rtti_", so this field is filled
   * separately from the one KtaJsonBill uses.
   */
  @Named("_bill_extract_rtti_")
  public static void inject_jsonExactionHelper(
      RttiJsonBill instance, IJsonExactionHelper _jsonExactionHelper) {
    instance.jsonExactionHelper = _jsonExactionHelper;
  }
}
