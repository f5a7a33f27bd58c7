/*
 * Wraps a Client and forwards all its calls except uploadJob, which reads the whole stream into
 * memory and PUTs it to the URL through a new OkHttp client.
 */
package ixvinia.net.androidprint.apiclient

import java.io.IOException
import java.io.InputStream
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class ClientWithUploadCapability(val client : Client) : Client by client {
    @Throws(IOException::class)
    override fun uploadJob(url: String, upload : InputStream, headers: Map<String, String>): Response {
        val bytes = upload.readBytes()

        // Falls back to PDF only when the headers have no Content-Type entry.
        val contentType = headers["Content-Type"] ?: "application/pdf"

        val fileRequestBody : RequestBody = bytes.toRequestBody(contentType.toMediaType())

        val request = Request.Builder()
                .url(url)
                .put(fileRequestBody)

        for ((key, value) in headers) {
            request.addHeader(key, value)
        }

        // Blocks until the server answers, and the caller receives the raw Response.
        return OkHttpClient().newCall(request.build()).execute()
    }
}
