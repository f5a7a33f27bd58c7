/*
 * Stored form of a tenant that keeps its name, its hosting domain and plain link strings, which
 * getLink wraps as Link objects on request.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class StoredTenant @JsonCreator constructor(
    @JsonProperty("links")
    private val linksAndRels: StoredLinkData? = null,

    @JsonProperty("tenantData")
    val tenantData: StoredTenantData
) {
    @JsonIgnore
    fun getLink(rel: String): Link? {
        // Only "self" and "currentUser" are recognised, so any other rel, a missing links object
        // or a null self link gives null.
        when (rel) {
            "self" -> {
                linksAndRels?.tenantSelfLink?.let { return Link(it) }
            }

            "currentUser" -> {
                if (linksAndRels != null) return Link(linksAndRels.currentUserLink)
            }
        }
        return null
    }
}
