/*
 * Maps a printer's embedded JSON part to its list of queues and its model.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class PrinterEmbedded @JsonCreator constructor(
    @JsonProperty("queues") val queues: List<PrintQueue>,
    @JsonProperty("printerModel") val printerModel: PrinterModel
) : Resource()
