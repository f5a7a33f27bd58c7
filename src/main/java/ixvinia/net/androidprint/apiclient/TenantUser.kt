/*
 * Resource whose "_embedded" object is read into an EmbeddedUser, alongside inherited links.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class TenantUser(@JsonProperty("_embedded") val user: EmbeddedUser) : Resource()
