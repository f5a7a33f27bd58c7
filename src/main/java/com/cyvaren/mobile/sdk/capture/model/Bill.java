/*
 * Abstract, Serializable view of a bill's extracted fields, each a Field, plus the raw data as a
 * string; KtaJsonBill and RttiJsonBill supply it for the two answer formats.
 */
package com.cyvaren.mobile.sdk.capture.model;

import java.io.Serializable;

/**
 * The fields read from a bill.
 */
public abstract class Bill implements Serializable {
    public abstract Field getAmount();

    public abstract Field getDueDate();

    public abstract Field getName();

    public abstract Field getAddressLine1();

    public abstract Field getAddressLine2();

    public abstract Field getCity();

    public abstract Field getState();

    public abstract Field getZip();

    public abstract Field getAccountNumber();

    public abstract Field getPhoneNumber();

    public abstract Field getSource();

    public abstract Field getBillers();

    /**
     * A plain string, unlike the Field getters above.
     */
    public abstract String getRawData();
}
