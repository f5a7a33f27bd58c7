package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A HAL link object: {"href": ..., "templated": ...}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Link(
    @param:JsonProperty("href") val href: String,
    @param:JsonProperty("templated") val templated: Boolean = false
)
