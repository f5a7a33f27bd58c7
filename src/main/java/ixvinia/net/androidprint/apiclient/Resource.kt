/*
 * Base for JSON resources: Jackson fills linksAndRels from "_links", and lookups by relation name
 * give null or an empty list when it is absent.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
open class Resource {
    @JsonProperty("_links")
    private var linksAndRels: Links? = null

    fun getLink(rel: String): Link? {
        return linksAndRels?.link(rel)
    }

    fun selfLink(): Link {
        // A missing self link is reported as an invalid resource rather than as null.
        return getLink("self") ?: throw InvalidResourceException("Resource has no selflink")
    }

    fun getLinks(rel: String): List<Link> = linksAndRels?.links(rel) ?: emptyList()

    override fun toString(): String {
        return "{linksAndRels: $linksAndRels}"
    }
}
