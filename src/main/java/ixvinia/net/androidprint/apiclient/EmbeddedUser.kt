/*
 * Jackson-built pairing of a User with an ExternalId list, read from the user and external-ids
 * keys while other keys are ignored.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class EmbeddedUser @JsonCreator constructor(
    @param:JsonProperty("user") val user: User,
    @param:JsonProperty("external-ids") externalIds: List<ExternalId>
)
