/*
 * Holds a print job result read by Jackson: optional upload headers and a nullable JobState, added
 * to whatever Resource supplies.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Class wrapping api result for a print job.
 */
class PrintJob(
    @param:JsonProperty("uploadHeaders") val uploadHeaders: Map<String, String>? = null,
    @param:JsonProperty("jobState") val jobState: JobState?,
) : Resource() {
    /**
     * The Resource's own string is nested under "resource", and null fields print as "null".
     */
    override fun toString(): String {
        return "{" +
                "resource: ${super.toString()}" +
                ", uploadHeaders: $uploadHeaders" +
                ", jobState: $jobState" +
                '}'
    }
}
