/*
 * Gives FeatureService a stateless implementation, which Dagger builds through its @Inject
 * constructor.
 */
package com.cyvaren.mobile.sdk.featureimpl;

import com.cyvaren.mobile.sdk.feature.FeatureService;

import javax.inject.Inject;

public class FeatureServiceImpl implements FeatureService {
    @Inject
    public FeatureServiceImpl() {
    }
}
