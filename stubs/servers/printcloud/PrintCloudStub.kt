/*
 * Serves every path through one handler that logs the request and routes the token POST and the
 * upload PUT ahead of the bearer check. It answers the remaining paths from the data file's maps
 * as HAL, with links built from the bound port. A job goes through three steps in order: a POST to
 * the user's jobs, a PUT of its bytes carrying the X-Upload-Token header, and then a GET of
 * upload-completed. Its state moves from UPLOADING to UPLOADED, and then to RELEASED or
 * IN_CLOUD_STORAGE according to its releaseImmediately field. Calling upload-completed before any
 * bytes arrive answers 409. Access tokens live only in memory, each for one hour from issue.
 */
package printcloud

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the print vendor's cloud: a small working replacement of its OAuth token endpoint and of
 * the HAL API that the Android print service (ixvinia.net.androidprint) follows, written from the
 * service's own calls. It listens on 127.0.0.1 at the port the caller chooses (0 picks a free one).
 * The tenant, its queues, printers and user come from the JSON data file the caller gives (example:
 * print-cloud.json beside this file); every link it returns points at itself. It issues access tokens
 * for the refresh tokens that the data file names and refuses others, answers API calls only with a
 * token it issued, and keeps the print jobs, their uploaded bytes and every request it got.
 */
@Suppress("UNCHECKED_CAST")
class PrintCloudStub(dataFile: File, port: Int = 0) : AutoCloseable {

    class Job(val id: String, val form: Map<String, String>, val uploadToken: String) {
        @Volatile var state = "UPLOADING"
        @Volatile var bytes: ByteArray? = null
        @Volatile var contentType: String? = null
    }

    class Request(val method: String, val uri: String, val authorization: String?, val body: ByteArray) {
        override fun toString() = "$method $uri"
    }

    private val mapper = jacksonObjectMapper()
    private val data: Map<String, Any?> = mapper.readValue(dataFile)
    private val tenant = data["tenant"] as Map<String, Any?>
    private val user = data["user"] as Map<String, Any?>
    private val queues = data["queues"] as List<Map<String, Any?>>
    private val printers = data["printers"] as List<Map<String, Any?>>
    private val refreshTokens = data["refreshTokens"] as List<String>
    private val accessTokens = ConcurrentHashMap<String, Long>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val jobs = CopyOnWriteArrayList<Job>()
    val requests = CopyOnWriteArrayList<Request>()
    val base: String
    val tenantLink: String
    val userLink: String

    init {
        server.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (e: Exception) {
                send(ex, 500, mapOf("error" to e.toString()))
            } finally {
                ex.close()
            }
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
        tenantLink = "$base/tenants/${tenant["id"]}"
        userLink = "$tenantLink/users/${user["id"]}"
    }

    override fun close() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val method = ex.requestMethod
        val path = ex.requestURI.path
        val auth = ex.requestHeaders.getFirst("Authorization")
        val body = ex.requestBody.readBytes()
        requests += Request(method, ex.requestURI.toString(), auth, body)
        val query = params(ex.requestURI.rawQuery)
        if (method == "POST" && path == "/oauth/token") return token(ex, params(body.decodeToString()))
        if (method == "PUT" && path.startsWith("/uploads/")) return upload(ex, path.removePrefix("/uploads/"), body)
        if ((accessTokens[auth?.removePrefix("Bearer ")] ?: 0L) < System.currentTimeMillis()) {
            return send(ex, 401, mapOf("error" to "invalid_token"))
        }
        val url = base + path
        val job = jobs.find { url.startsWith(jobLink(it)) }
        when {
            method == "GET" && url == tenantLink -> send(ex, 200, tenantJson(query.filter { it.first == "embed" }.map { it.second }))
            method == "GET" && url == "$tenantLink/android-queues" -> send(ex, 200, queueList(query.firstOrNull { it.first == "network" }?.second))
            method == "GET" && queues.any { queueLink(it) == url } -> send(ex, 200, queueJson(queues.first { queueLink(it) == url }))
            method == "GET" && printers.any { printerLink(it["id"]) == url } -> send(ex, 200, printerJson(printers.first { printerLink(it["id"]) == url }))
            method == "GET" && url == userLink -> send(ex, 200, userJson())
            method == "POST" && url == "$userLink/jobs" -> createJob(ex, params(body.decodeToString()).toMap())
            method == "GET" && job != null && url == jobLink(job) -> send(ex, 200, jobJson(job))
            method == "GET" && job != null && url == "${jobLink(job)}/upload-completed" -> uploadCompleted(ex, job)
            else -> send(ex, 404, mapOf("error" to "not found"))
        }
    }

    /** OAuth refresh grant: a new access token for a known refresh token, which stays valid. */
    private fun token(ex: HttpExchange, form: List<Pair<String, String>>) {
        val f = form.toMap()
        if (f["grant_type"] != "refresh_token") return send(ex, 400, mapOf("error" to "unsupported_grant_type"))
        if (f["refresh_token"] !in refreshTokens || f["client_id"].isNullOrEmpty()) return send(ex, 400, mapOf("error" to "invalid_grant"))
        val accessToken = UUID.randomUUID().toString()
        accessTokens[accessToken] = System.currentTimeMillis() + 3600_000
        send(ex, 200, mapOf("access_token" to accessToken, "refresh_token" to f["refresh_token"], "expires_in" to 3600, "token_type" to "bearer"))
    }

    private fun createJob(ex: HttpExchange, f: Map<String, String>) {
        val queue = queues.find { queueLink(it) == f["queue"] }
        val problem = when {
            queue == null -> "unknown queue ${f["queue"]}"
            queue["mobilePrint"] != true -> "queue does not take mobile print"
            f["printer"] != printerLink(queue["printer"]) -> "printer ${f["printer"]} is not the queue's printer"
            f["jobName"].isNullOrBlank() -> "jobName missing"
            (f["copies"]?.toIntOrNull() ?: 0) < 1 -> "copies must be a positive number"
            f["color"] !in listOf("true", "false") || f["releaseImmediately"] !in listOf("true", "false") -> "color and releaseImmediately must be true or false"
            f["duplex"] !in listOf("NONE", "LONG_EDGE", "SHORT_EDGE") -> "unknown duplex ${f["duplex"]}"
            f["sourceDeviceType"].isNullOrBlank() -> "sourceDeviceType missing"
            else -> null
        }
        if (problem != null) return send(ex, 400, mapOf("error" to problem))
        val job = Job(UUID.randomUUID().toString(), f, UUID.randomUUID().toString())
        jobs += job
        send(ex, 201, jobJson(job))
    }

    /** The document upload, as to a storage URL: no bearer token, the job's upload header instead. */
    private fun upload(ex: HttpExchange, id: String, bytes: ByteArray) {
        val job = jobs.find { it.id == id } ?: return send(ex, 404, mapOf("error" to "no such upload"))
        if (ex.requestHeaders.getFirst("X-Upload-Token") != job.uploadToken) return send(ex, 403, mapOf("error" to "upload token mismatch"))
        if (bytes.isEmpty()) return send(ex, 400, mapOf("error" to "empty document"))
        job.bytes = bytes
        job.contentType = ex.requestHeaders.getFirst("Content-Type")
        job.state = "UPLOADED"
        send(ex, 200, mapOf("size" to bytes.size))
    }

    private fun uploadCompleted(ex: HttpExchange, job: Job) {
        if (job.bytes == null) return send(ex, 409, mapOf("error" to "nothing uploaded"))
        job.state = if (job.form["releaseImmediately"] == "true") "RELEASED" else "IN_CLOUD_STORAGE"
        send(ex, 200, jobJson(job))
    }

    private fun queueLink(q: Map<String, Any?>) = "$tenantLink/queues/${q["id"]}"
    private fun printerLink(id: Any?) = id?.let { "$tenantLink/printers/$it" }
    private fun jobLink(j: Job) = "$tenantLink/jobs/${j.id}"

    private fun hal(fields: Map<String, Any?>, vararg links: Pair<String, String?>) =
        fields + ("_links" to links.filter { it.second != null }.associate { it.first to mapOf("href" to it.second) })

    private fun tenantJson(embeds: List<String>): Map<String, Any?> {
        val embedded = embeds.filter { tenant.containsKey(it) }.associateWith { tenant[it] }
        return hal(tenant - listOf("id", "securePrintConfiguration", "productsAndFeatures") +
                (if (embedded.isEmpty()) emptyMap() else mapOf("_embedded" to embedded)),
            "self" to tenantLink, "px:androidPrintQueues" to "$tenantLink/android-queues")
    }

    /** Queues bound to networks are listed only when one of them is asked for. */
    private fun queueList(network: String?) = hal(
        mapOf("_embedded" to mapOf("px:androidQueueResources" to queues
            .filter { (it["networks"] as List<*>?).isNullOrEmpty() || network in (it["networks"] as List<*>) }
            .map(::queueJson))),
        "self" to "$tenantLink/android-queues" + (network?.let { "?network=$it" } ?: ""))

    private fun queueJson(q: Map<String, Any?>) =
        hal(q - listOf("id", "printer", "networks"), "self" to queueLink(q), "px:printer" to printerLink(q["printer"]))

    private fun printerJson(p: Map<String, Any?>) = hal(p - listOf("id", "modelName") + ("_embedded" to mapOf(
        "queues" to queues.filter { it["printer"] == p["id"] }.map(::queueJson),
        "printerModel" to mapOf("modelName" to p["modelName"]))), "self" to printerLink(p["id"]))

    private fun userJson() = hal(mapOf("_embedded" to mapOf(
        "user" to hal(user - "externalIds", "self" to userLink),
        "external-ids" to (user["externalIds"] ?: emptyList<Any>()))),
        "self" to userLink, "px:printjobs" to "$userLink/jobs")

    private fun jobJson(j: Job) = hal(mapOf("id" to j.id, "jobState" to j.state, "uploadHeaders" to mapOf("X-Upload-Token" to j.uploadToken)),
        "self" to jobLink(j), "px:upload" to "$base/uploads/${j.id}", "px:uploadCompleted" to "${jobLink(j)}/upload-completed")

    private fun params(raw: String?) = raw.orEmpty().split("&").filter { it.isNotEmpty() }.map {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
    }

    private fun send(ex: HttpExchange, code: Int, body: Any) {
        val bytes = mapper.writeValueAsBytes(body)
        ex.responseHeaders["Content-Type"] = "application/hal+json"
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }
}
