/*
 * Maps a printer-model JSON resource to its model name through Jackson.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class PrinterModel @JsonCreator constructor(
    @JsonProperty("modelName") val modelName: String
) : Resource()
