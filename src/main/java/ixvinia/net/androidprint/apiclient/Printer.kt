/*
 * Maps a printer resource from JSON: its type, optional embedded details, and color and duplex
 * support flags declared with false defaults.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class Printer @JsonCreator constructor(
    @JsonProperty("_embedded") val embedded: PrinterEmbedded?,
    @JsonProperty("type") val type: PrinterType,
    @JsonProperty("colorSupport") val colorSupport: Boolean = false,
    @JsonProperty("duplexSupport") val duplexSupport: Boolean = false
) : Resource()
