/*
 * Tenant resource read from JSON, holding a name, a mobile-print flag and hosting domains, plus an
 * "_embedded" block that is reached through getters.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Tenant(
    @JsonProperty("name") val name: String,
    @JsonProperty("mobilePrint") val mobilePrint: Boolean? = false,
    @JsonProperty("_embedded") private val embedded: TenantEmbeds?,
    @JsonProperty("hostingDomains") val hostingDomains: List<String>
) : Resource() {

    /**
     * This getter and the one below both return null when "_embedded" is absent.
     */
    fun getProductsAndFeatures() = embedded?.productsAndFeatures

    fun getSecurePrintConfiguration() = embedded?.securePrintConfiguration
}
