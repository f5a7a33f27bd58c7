/*
 * Maps a JSON printer list whose "_embedded" part may be null.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class PrinterList @JsonCreator constructor(
    @JsonProperty("_embedded") val embedded: EmbeddedPrinters?
) : Resource()
