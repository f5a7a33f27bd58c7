/*
 * Keeps a tenant's name and hosting domain, with the same JSON keys on the constructor parameters
 * for reading and on the accessors for writing.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class StoredTenantData(
    @param:JsonProperty("name")
    val name: String,
    @param:JsonProperty("hostingDomain")
    val hostingDomain: String) {

    @JsonProperty("name")
    fun name() = name

    @JsonProperty("hostingDomain")
    fun hostingDomain() = hostingDomain
}
