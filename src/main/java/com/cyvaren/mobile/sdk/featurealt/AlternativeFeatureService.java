/*
 * Defines a stateless class that Dagger builds through its empty @Inject constructor.
 */
package com.cyvaren.mobile.sdk.featurealt;

import javax.inject.Inject;

public class AlternativeFeatureService {
    @Inject
    public AlternativeFeatureService() {
    }
}
