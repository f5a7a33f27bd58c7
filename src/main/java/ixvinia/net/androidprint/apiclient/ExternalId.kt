/*
 * Jackson-mapped identifier pair whose source and id come from same-named JSON keys, with any
 * other keys skipped.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ExternalId @JsonCreator
constructor(@param:JsonProperty("source") val source: String,
            @param:JsonProperty("id") val id: String)
