/*
 * Maps the JSON printers array to a list of Printer for Jackson.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class EmbeddedPrinters @JsonCreator constructor(
        @param:JsonProperty("printers") val printers: List<Printer>
) : Resource()
