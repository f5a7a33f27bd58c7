/*
 * Model implementation that declares nothing besides an @Inject no-argument constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.Model;

import javax.inject.Inject;

public class ModelImpl implements Model {
    @Inject
    public ModelImpl() {
    }
}
