/*
 * Reads a HAL reply with _links, name and hostingDomains, and writes links back under the key
 * links plus a derived tenantData object that pairs name with hostingDomain.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class FromHalResource @JsonCreator
constructor(@param:JsonProperty("_links") val links: StoredLinkData,
            @param:JsonProperty("name") val name: String,
            @param:JsonProperty("hostingDomains") val hostingDomains: List<String>) {

    // Note the use of the @get: annotation syntax
    @get:JsonProperty("links")
    val storedLinks: StoredLinkData
        get() = links

    // Create the equivalent StoredTenantData class instance
    @JsonProperty("tenantData")
    fun tenantData(): StoredTenantData {
        return StoredTenantData(name, hostingDomain())
    }

    // Only the first domain counts: ["a", "b"] gives "a", and an empty list gives an empty string.
    fun hostingDomain(): String {
        return if (hostingDomains.isNotEmpty()) hostingDomains[0] else ""
    }
}
