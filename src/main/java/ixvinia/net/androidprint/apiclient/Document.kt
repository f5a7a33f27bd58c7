/*
 * Declares an OkHttp RequestBody subtype with the two overrides every body provides: media type
 * and sink writing.
 */
package ixvinia.net.androidprint.apiclient

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class Document : RequestBody() {

    override fun contentType(): MediaType? {


        TODO("not implemented")
    }

    override fun writeTo(sink: BufferedSink) {
        TODO("not implemented")
    }
}
