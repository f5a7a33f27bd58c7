/*
 * Carries job, printer and queue IDs, serialized as printJobId, printerId and queueId.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonProperty

data class PrintjobReleaseRequest(
    @get:JsonProperty("printJobId") val jobId: String,
    @get:JsonProperty("printerId") val printerId: String,
    @get:JsonProperty("queueId") val queueId: String
)
