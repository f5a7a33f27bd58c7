/*
 * Top-level reply of getAndroidPrintQueues, whose nullable embedded field holds the queues read
 * from _embedded.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class AndroidPrinterQueueList @JsonCreator
constructor(@param:JsonProperty("_embedded") val embedded: AndroidEmbeddedQueues?) : Resource()
