package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A CURIE is a object representation inherited from the HAL-standard.
 *
 * Instances of CURIE are immutable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Curie
/**
 * Creates an CURIE object.
 *
 * @param href      mask for formatting
 * @param name      name for identification
 * @param templated whether href is a template
 */
constructor(
        @param:JsonProperty("href") val href: String,
        @param:JsonProperty("name") val name: String,
        @param:JsonProperty("templated") val templated: Boolean = false) {

    // Prints only the href. A templated href keeps its placeholders unexpanded.
    override fun toString(): String {
        return href
    }
}
