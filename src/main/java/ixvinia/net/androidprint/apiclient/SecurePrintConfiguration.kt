/*
 * Holds four secure-print flags that Jackson sets through the annotated constructor, each read
 * from the JSON key named in its annotation, with links inherited from Resource.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class SecurePrintConfiguration @JsonCreator constructor(
    @JsonProperty("enablePrintLater") val isEnablePrintLater: Boolean,
    @JsonProperty("enablePrintAnywhere") val isEnablePrintAnywhere: Boolean,
    @JsonProperty("mustPrintSecurely") val isMustPrintSecurely: Boolean,
    @JsonProperty("printLaterByDefault") val isPrintLaterByDefault: Boolean
) : Resource()
