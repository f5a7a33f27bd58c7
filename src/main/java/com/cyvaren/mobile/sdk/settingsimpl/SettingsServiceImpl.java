/*
 * An empty SettingsService implementation that Dagger builds through its injectable constructor.
 */
package com.cyvaren.mobile.sdk.settingsimpl;

import com.cyvaren.mobile.sdk.feature.SettingsService;

import javax.inject.Inject;

public class SettingsServiceImpl implements SettingsService {
    @Inject
    public SettingsServiceImpl() {
    }
}
