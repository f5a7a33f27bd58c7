/*
 * Maps a JSON resource's "_embedded" object to a queue holder through Jackson.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class PrintQueues @JsonCreator constructor(@JsonProperty("_embedded") val embedded: EmbeddedQueues  = EmbeddedQueues()): Resource()
