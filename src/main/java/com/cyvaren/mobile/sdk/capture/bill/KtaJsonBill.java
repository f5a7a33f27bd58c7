/*
 * Presents a bill read from a JSON string as the Bill model. The constructor rejects null input,
 * has the app's injector fill the helper field, and then loads the string into that helper. Each
 * field getter asks the helper for one fixed key and returns the resulting Field. The unparsed
 * string is kept apart for getRawData.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.IJsonHolder;
import com.cyvaren.mobile.sdk.capture.model.Bill;
import com.cyvaren.mobile.sdk.capture.model.Field;

import javax.inject.Inject;
import javax.inject.Named;

public class KtaJsonBill extends Bill implements IJsonHolder {

    @Inject
    @Named("_bill_extract_kta_") IJsonExactionHelper jsonExactionHelper;

    /**
     * Unparsed input, read only by getRawData; the field getters never read it.
     */
    private String json;

    /**
     * Keys passed to the helper's getString, one per getter; changing a value changes which entry
     * that getter reads.
     */
    private final String NAME = "Name";
    private final String addressLine1 = "AddressLine1";
    private final String addressLine2 = "AddressLine2";
    private final String CITY = "City";
    private final String STATE = "State";
    private final String zip = "Zip";
    private final String accountNumber = "AccountNumber";
    private final String amountDue = "AmountDue";
    private final String dueDate = "DueDate";
    private final String phoneNumber = "PhoneNumber";
    private final String SOURCE = "Source";
    private final String billers = "Billers";

    public KtaJsonBill(Context context, String json) {
        // Checked before injection, so a null input fails at once with this message instead of
        // reaching the helper.
        if (json == null) {
            throw new IllegalArgumentException("json cannot be null");
        }
        // Must run before init below: jsonExactionHelper stays null until the injector sets the
        // field bound under "_bill_extract_kta_".
        Injector.getInjector(context).injectMembers(this);
        jsonExactionHelper.init(json);
        setJson(json);
    }

    @Override
    public void setJson(String json) {
        this.json = json;
    }

    @Override
    public Field getAmount() {
        // For example, the amount comes from the entry under "AmountDue", not "Amount".
        return jsonExactionHelper.getString(amountDue);
    }


    @Override
    public Field getDueDate() {
        return jsonExactionHelper.getString(dueDate);
    }


    /**
    * {@inheritDoc}
    */
    @Override
    public Field getName() {
        return jsonExactionHelper.getString(NAME);
    }


    /**
    * {@inheritDoc}
    */
    @Override
    public Field getAddressLine1() {
        return jsonExactionHelper.getString(addressLine1);
    }


    /**
    * {@inheritDoc}
    */
    @Override
    public Field getAddressLine2() {
        return jsonExactionHelper.getString(addressLine2);
    }


    /**
    * {@inheritDoc}
    */
    @Override
    public Field getCity() {
        return jsonExactionHelper.getString(CITY);
    }

    /**
    * {@inheritDoc}
    */
    @Override
    public Field getState() {
        return jsonExactionHelper.getString(STATE);
    }

    /**
    * {@inheritDoc}
    */
    @Override
    public Field getZip() {
        return jsonExactionHelper.getString(zip);
    }


    /**
    * {@inheritDoc}
    */
    @Override
    public Field getAccountNumber() {
        return jsonExactionHelper.getString(accountNumber);
    }

    /**
    * {@inheritDoc}
    */
    @Override
    public Field getPhoneNumber() {
        return jsonExactionHelper.getString(phoneNumber);
    }

    /**
    * {@inheritDoc}
    */
    @Override
    public Field getSource() {
        return jsonExactionHelper.getString(SOURCE);
    }

    /**
    * {@inheritDoc}
    */
    @Override
    public Field getBillers() {
        return jsonExactionHelper.getString(billers);
    }

    @Override
    public String getRawData() {
        return this.json;
    }

}
