package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Contains the tenant links to be stored
 *
 * @param tenantSelfLink Self link
 * @param currentUserLink Current user link
 */

@JsonIgnoreProperties(ignoreUnknown = true)
data class StoredLinkData @JsonCreator constructor(
    @param:JsonProperty("self")
    val tenantSelfLink: String?,

    @param:JsonProperty("currentUser")
    val currentUserLink: String
) {
    /**
     * These getters use the same keys the creator reads, so a written StoredLinkData reads back
     * unchanged.
     */
    @JsonProperty("self")
    fun selfLink() = tenantSelfLink

    @JsonProperty("currentUser")
    fun currentUser() = currentUserLink
}
