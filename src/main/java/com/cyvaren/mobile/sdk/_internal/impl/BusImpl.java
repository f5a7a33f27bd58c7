package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.IBus;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * The Otto bus of one Injector: views and the capture pipeline post and subscribe on it.
 */
public class BusImpl extends Bus implements IBus {
    @Inject
    public BusImpl() {
    }
}
