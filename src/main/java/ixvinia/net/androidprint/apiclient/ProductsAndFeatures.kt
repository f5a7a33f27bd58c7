/*
 * Deserializes a JSON "features" object into a lookup keyed by the Feature enum, ignoring unknown
 * top-level properties. Each entry of that object passes through FeatureMap.addFeature, which
 * keeps only names that match a Feature constant. Callers then read a feature's enabled and
 * user-managed flags through getFeature, which returns null for features that were absent or
 * unrecognized.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonAnySetter
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.util.HashMap

@JsonIgnoreProperties(ignoreUnknown = true)
class ProductsAndFeatures
@JsonCreator
constructor(
    @param:JsonProperty("features") private val features: FeatureMap,
    ) : Resource() {

    class FeatureMap {
        private val features = HashMap<Feature, FeatureConfig>()

        /**
         * Jackson calls this for every property of the features object; valueOf is case-sensitive,
         * so "print_later" is dropped like an unknown name.
         */
        @JsonAnySetter
        fun addFeature(featureName: String, config: FeatureConfig) {
            try {
                val feature = Feature.valueOf(featureName)
                features[feature] = config
            } catch (_: IllegalArgumentException) {
                // Feature not in our enum, skip it
                // This prevents crashes when API returns unknown features
            }
        }

        fun getFeature(feature: Feature): FeatureConfig? {
            return features[feature]
        }
    }

    fun getFeature(feature: Feature): FeatureConfig? {
        return features.getFeature(feature)
    }

    enum class Feature {
        PRINT_LATER,
        FREEDOM_PRINTERS,
        VIRTUAL_PRINTERS,
        SECURE_PRINT,
        PRINT_JOB_MANAGEMENT,
        PRINT_JOB_RELAY,
        PRINT_JOB_UPLOAD,
        // Test feature
        DUMMY_TEST_FEATURE,
        USER_WEB_APP,
        ANALYTICS,
    }


    class FeatureConfig
    @JsonCreator
    constructor(
        @param:JsonProperty("enabled") val isEnabled: Boolean,
        @param:JsonProperty("userManaged") val isUserManaged: Boolean,
        )
}
