/*
 * Declares FeatureService, an interface with no methods, which FeatureServiceImpl implements.
 */
package com.cyvaren.mobile.sdk.feature;

public interface FeatureService {
}
