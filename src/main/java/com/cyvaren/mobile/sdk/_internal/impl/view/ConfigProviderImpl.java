/*
 * Stateless ConfigProvider implementation with an @Inject constructor, so the injection graph can
 * build it.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.ConfigProvider;

import javax.inject.Inject;

public class ConfigProviderImpl implements ConfigProvider {
    @Inject
    public ConfigProviderImpl() {
    }
}
