/*
 * Sets the IParameters dependency on a BillWorkflowActivity, which cannot receive it through a
 * constructor. injectMembers takes one value from the provider and writes it straight into the
 * activity's _parameters field through the static inject_parameters.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class BillWorkflowActivity_MembersInjector implements MembersInjector<BillWorkflowActivity> {
  private final Provider<IParameters> parametersProvider;

  public BillWorkflowActivity_MembersInjector(Provider<IParameters> parametersProvider) {
    this.parametersProvider = parametersProvider;
  }

  @Override
  public void injectMembers(BillWorkflowActivity instance) {
    inject_parameters(instance, parametersProvider.get());
  }

  public static MembersInjector<BillWorkflowActivity> create(
      Provider<IParameters> parametersProvider) {
    return new BillWorkflowActivity_MembersInjector(parametersProvider);
  }

  /**
   * The qualifier picks which IParameters binding fills this field: the one named for bill
   * parameters.
   */
  @Named("_com.cyvaren.mobile.sdk.capture.bill_parameters_")
  public static void inject_parameters(BillWorkflowActivity instance, IParameters _parameters) {
    instance._parameters = _parameters;
  }
}
