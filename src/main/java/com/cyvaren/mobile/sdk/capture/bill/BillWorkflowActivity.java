package com.cyvaren.mobile.sdk.capture.bill;

import android.app.Activity;
import android.os.Bundle;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The bill workflow: capture of a bill, then its extraction, with the bill parameters.
 */
public class BillWorkflowActivity extends Activity {
    @Inject
    @Named("_com.cyvaren.mobile.sdk.capture.bill_parameters_")
    IParameters _parameters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
    }
}
