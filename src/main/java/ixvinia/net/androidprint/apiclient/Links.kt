package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonAnySetter
import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Class containing list of _links and curies.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class Links(
    @param:JsonProperty("curies") val curies: List<Curie>? = emptyList(),
) {
    /**
     * The map of _links, with key being rel (e.g. 'self', 'first', etc).
     */
    private val links: MutableMap<String, Link> = HashMap()

    /**
     * If there are multiple links with the same rel the link property will not be set.
     * Instead listLinks will be set (and contain all links with that rel).
     */
    private val listLinks: MutableMap<String, List<Link>> = HashMap()

    /**
     * Add a declared _link property.
     *
     * @param rel   link rel type
     * @param links links for the type
     */
    @JsonAnySetter
    @JsonFormat(with = [JsonFormat.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY])
    fun addLink(rel: String, links: List<Link>) {
        // One link goes to links, several go to listLinks, and an empty list stores nothing, so
        // links(rel) is empty and link(rel) is null.
        if (links.size == 1) {
            this.links[rel] = links[0]
        } else if (links.isNotEmpty()) {
            listLinks[rel] = links
        }
    }

    /**
     * Get links of a rel.
     *
     * @param rel link type
     * @return list of links
     */
    fun links(rel: String): List<Link> {
        // listLinks is checked first, so it wins if repeated calls put a rel into both maps.
        val list = listLinks[rel]
        if (list != null) {
            return list
        }
        val link = links[rel]
        if (link != null) {
            return listOf(link)
        }
        return emptyList()
    }

    /**
     * Get the link of a rel, if the rel has exactly one link.
     *
     * @param rel link type
     * @return link
     */
    fun link(rel: String): Link? {
        // This is null for a rel with several links, even though links(rel) returns them.
        return links[rel]
    }

    override fun toString(): String {
        return "{" +
                "links: $links" +
                ", listLinks: $listLinks" +
                '}'
    }
}
