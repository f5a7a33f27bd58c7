/*
 * Holds a print queue result that Jackson builds through the annotated constructor, with a queue
 * name and flags that stay false unless the JSON sets them.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Class wrapping api result for a print queue.
 */
data class PrintQueue
/**
 * Two properties read differently named keys: "defaultMono" fills defaultMonochrome and
 * "alwaysReprint" fills processPdf; as a data class, equals, hashCode and toString use only these
 * six properties.
 */
@JsonCreator constructor(
    @param:JsonProperty("name") val name: String,
    @param:JsonProperty("mobilePrint") val mobilePrint: Boolean = false,
    @param:JsonProperty("defaultMono") val defaultMonochrome: Boolean = false,
    @param:JsonProperty("defaultDuplex") val defaultDuplex: Boolean = false,
    @param:JsonProperty("alwaysReprint") val processPdf: Boolean = false,
    @param:JsonProperty("global") val global: Boolean = false,
) : Resource()
