/*
 * Maps the px:androidQueueResources JSON array to PrintQueue objects, with an empty list when
 * built from code.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class AndroidEmbeddedQueues @JsonCreator @JvmOverloads constructor(
        @param:JsonProperty("px:androidQueueResources") val queues: List<PrintQueue> = arrayListOf()
) : Resource()
