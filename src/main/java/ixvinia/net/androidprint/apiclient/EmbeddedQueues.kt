/*
 * Maps the px:printerQueueResources JSON array to PrintQueue objects, with an empty list when
 * built from code.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class EmbeddedQueues @JsonCreator @JvmOverloads constructor(
        @param:JsonProperty("px:printerQueueResources") val queues: List<PrintQueue> = arrayListOf()
) : Resource()
