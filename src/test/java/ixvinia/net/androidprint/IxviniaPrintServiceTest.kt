/*
 * Drives the print service through PrintHost, which binds it as Android does and sends each call
 * through its binder, against PrintCloudStub serving a JSON data file over HTTP. Tests seed login
 * data into the service's database as needed, run discovery, state tracking, job or cancel calls,
 * and then read the outcome from three places: the Spooler's printers, job states and message, the
 * stub's recorded requests and jobs, and the service's log file. Setup points the AUTH_HOST system
 * property at the stub. Teardown destroys every host, closes the stub, clears the property and
 * resets NetworkVariables.network, which is shared state that the UDP tests write.
 */
package ixvinia.net.androidprint

import android.content.Context
import android.database.DatabaseUtils
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.print.PrintAttributes.COLOR_MODE_COLOR
import android.print.PrintAttributes.COLOR_MODE_MONOCHROME
import android.print.PrintAttributes.DUPLEX_MODE_LONG_EDGE
import android.print.PrintAttributes.DUPLEX_MODE_NONE
import android.print.PrintJobInfo
import android.print.PrinterId
import io.netty.buffer.Unpooled
import io.netty.channel.embedded.EmbeddedChannel
import io.netty.channel.socket.DatagramPacket
import ixvinia.net.androidprint.db.DbHelper
import ixvinia.net.androidprint.db.DbService
import ixvinia.net.androidprint.udp.NetworkUdpServerHandler
import ixvinia.net.androidprint.udp.NetworkUtil
import ixvinia.net.androidprint.udp.NetworkVariables
import java.io.File
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import printcloud.PrintCloudStub

@RunWith(RobolectricTestRunner::class)
class IxviniaPrintServiceTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own stub with empty
     * request and job lists; stopAll closes it.
     */
    private val cloud = PrintCloudStub(File("stubs/servers/printcloud/print-cloud.json"))
    /**
     * Every host made through host() is recorded here so that stopAll can destroy it even when an
     * assertion fails partway through a test.
     */
    private val hosts = mutableListOf<PrintHost>()
    private val pdf = File("stubs/servers/printcloud/sample.pdf").readBytes()
    /**
     * Kept in sorted order because names() sorts too, so comparisons do not depend on the order in
     * which the service adds printers.
     */
    private val mobileQueues = listOf("Basement mono", "Front desk", "Office colour", "Office drafts", "Print anywhere", "Unassigned")

    @Before
    fun pointTheAuthHostAtTheCloud() {
        // Set before any host exists, so the service's token and tenant requests go to the stub's
        // base address.
        System.setProperty(AUTH_HOST, cloud.base)
    }

    @After
    fun stopAll() {
        hosts.forEach { it.destroy() }
        cloud.close()
        System.clearProperty(AUTH_HOST)
        // A network id left over from a UDP test would end the next responder loop at once and add
        // a network query to later queue requests.
        NetworkVariables.network = NetworkVariables.NO_ADDRESS
    }

    private fun host(spooler: Spooler = Spooler()) = PrintHost(spooler).also { hosts += it }

    private fun PrintHost.names() = spooler.printers.values.map { it.name }.sorted()

    /**
     * Matches on the queue link under the stub's tenant; first() throws when discovery did not
     * list that queue, which fails the test.
     */
    private fun PrintHost.idOf(queue: String) = spooler.printers.keys.first { it.localId == "${cloud.tenantLink}/queues/$queue" }

    /**
     * Makes Robolectric's ConnectivityManager report a connected Wi-Fi network; with capabilities
     * false the network has no NetworkCapabilities object at all, not merely one without Wi-Fi
     * transport.
     */
    private fun wifi(vararg addresses: LinkAddress, capabilities: Boolean = true) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            if (capabilities) ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) } else null)
        // Each call replaces the link properties, so a later wifi call swaps the addresses the
        // service reads from the active network.
        shadowOf(cm).setLinkProperties(cm.activeNetwork, LinkProperties().apply { addresses.forEach { addLinkAddress(it) } })
    }

    /**
     * Keeps the UDP broadcast and the responder's reply on the test machine.
     */
    private fun loopback() = LinkAddress(InetAddress.getByName("127.0.0.1"), 8)

    @Test
    fun startPointsTheLoggerAtTheLogFile() {
        val host = host()
        // Creating a discovery session is enough to start logging; the pattern expects a date and
        // a time to the minute directly followed by the tag, with no separator.
        host.call { createPrinterDiscoverySession() }
        assertTrue(host.log, Regex("""(?m)^\d{4}-\d\d-\d\d \d\d:\d\dANDROID_PRINT_DEBUG: STARTING_LOGGING$""").containsMatchIn(host.log))
    }

    @Test
    fun discoveryListsOnePrinterPerAndroidQueue() {
        seedLoginData(cloud)
        val host = host()
        host.discover()
        assertEquals(mobileQueues, host.names())
        // Discovery alone lists printers without capabilities and with the description equal to
        // the name; capabilities arrive only with tracking.
        assertTrue(host.spooler.printers.values.all { it.capabilities == null && it.description == it.name })
        assertEquals("${cloud.tenantLink}/queues/q-office", host.idOf("q-office").localId)
    }

    @Test
    fun trackingReAddsThePrinterWithItsCapabilities() {
        seedLoginData(cloud)
        val host = host()
        host.discover()
        val id = host.idOf("q-office")
        // Tracking re-adds the printer through onPrintersAdded, which overwrites the Spooler's
        // entry under the same id, so getValue returns the new info.
        host.call { startPrinterStateTracking(id) }
        val caps = host.spooler.printers.getValue(id).capabilities!!
        assertEquals(listOf("ISO_A4", "NA_LEGAL", "NA_LETTER", "ISO_A3"), caps.mediaSizes.map { it.id })
        assertEquals("ISO_A4", caps.defaults.mediaSize!!.id)
        assertEquals(600, caps.resolutions.single().horizontalDpi)
        // Colour and duplex modes are bit masks, so a printer that supports both values reports
        // them combined with or.
        assertEquals(COLOR_MODE_COLOR or COLOR_MODE_MONOCHROME, caps.colorModes)
        assertEquals(COLOR_MODE_COLOR, caps.defaults.colorMode)
        assertEquals(DUPLEX_MODE_NONE or DUPLEX_MODE_LONG_EDGE, caps.duplexModes)
        assertEquals(DUPLEX_MODE_LONG_EDGE, caps.defaults.duplexMode)
    }

    @Test
    fun queuedJobIsCreatedUploadedConfirmedAndCompleted() {
        seedLoginData(cloud)
        val host = host(Spooler(pdf))
        host.discover()
        host.call { onPrintJobQueued(printJob(host.idOf("q-office"), "report.pdf", COLOR_MODE_COLOR, DUPLEX_MODE_LONG_EDGE, 2)) }
        // The queued state is set by printJob on the info itself, so the spooler records only the
        // states the service reports.
        assertEquals(listOf(PrintJobInfo.STATE_STARTED, PrintJobInfo.STATE_COMPLETED), host.spooler.states)
        val job = cloud.jobs.single()
        // Every form value arrives as a string, so copies is "2" and the colour flag is "true".
        assertEquals(mapOf("printer" to "${cloud.tenantLink}/printers/p-colour", "queue" to "${cloud.tenantLink}/queues/q-office",
            "jobName" to "report.pdf", "copies" to "2", "color" to "true", "duplex" to "LONG_EDGE", "sourceDeviceType" to "ANDROID",
            "releaseImmediately" to "true"), job.form)
        assertArrayEquals(pdf, job.bytes)
        assertEquals("application/pdf", job.contentType)
        assertEquals("RELEASED", job.state)
    }

    @Test
    fun cancelRequestCancelsTheJob() {
        val host = host()
        // No login data is seeded and the job has no printer id, so cancelling needs neither a
        // session nor a known printer.
        host.call { requestCancelPrintJob(printJob(null, "report.pdf", COLOR_MODE_COLOR, DUPLEX_MODE_NONE).apply { setState(PrintJobInfo.STATE_STARTED) }) }
        assertEquals(listOf(PrintJobInfo.STATE_CANCELED), host.spooler.states)
    }

    // token refresh; the stored token is forced to expire, so the first request refreshes it, once
    @Test
    fun expiringAccessTokenIsRefreshedBeforeTheRequestGoesOut() {
        seedLoginData(cloud)
        val host = host()
        host.discover()
        // substringBefore drops any query string; exactly three requests show the token was
        // refreshed once, before the tenant and queue requests.
        assertEquals(listOf("POST /oauth/token", "GET /tenants/t-4711", "GET /tenants/t-4711/android-queues"),
            cloud.requests.map { "${it.method} ${it.uri.substringBefore('?')}" })
        // the app sends its client id and holds no client secret
        val form = cloud.requests[0].body.decodeToString()
        assertTrue(form, "client_id=" in form && "client_secret" !in form)
        val bearer = cloud.requests[1].authorization!!
        // A bearer other than the stored one proves the refreshed token was used; the next line
        // shows the same one was reused for the queue request.
        assertNotEquals("Bearer companion-access-token", bearer)
        assertEquals(bearer, cloud.requests[2].authorization)
        assertEquals(mobileQueues, host.names())
    }

    // local network discovery over UDP (loopback only: 127.0.0.1/8 broadcasts to 127.255.255.255)
    @Test
    fun udpReplyOnUnmeteredWifiSetsTheQueuesNetwork() {
        seedLoginData(cloud)
        wifi(loopback())
        val host = host()
        val broadcast = "tenantUID: t-4711, wsUID: ANDROID, cmd: 1"
        // the responder answers once it has heard the broadcast, again until the service takes the answer
        val responder = thread {
            val reply = """{"wsNetworkUID":"net-42","tenantUID":"t-4711","wsUID":"WS-1","cmd":2}""".toByteArray()
            // The ten-second cap ends the thread even if the service never takes an answer, so
            // join() below cannot hang.
            val until = System.currentTimeMillis() + 10000
            DatagramSocket().use { socket ->
                while (NetworkVariables.network == NetworkVariables.NO_ADDRESS && System.currentTimeMillis() < until) {
                    // Sends every 50 ms while the loop runs, so a reply sent before the service
                    // reads the socket is simply repeated.
                    if (broadcast in host.log) socket.send(java.net.DatagramPacket(reply, reply.size, InetSocketAddress("127.0.0.1", 21337)))
                    Thread.sleep(50)
                }
            }
        }
        host.discover()
        // Joining before the asserts means the network id is read only after the responder has
        // stopped.
        responder.join()
        assertTrue(host.log, broadcast in host.log)
        assertEquals("net-42", NetworkVariables.network)
        // Once a network id is known, the queue request carries it as a query parameter.
        assertTrue(cloud.requests.any { it.uri == "/tenants/t-4711/android-queues?network=net-42" })
        // The local network adds one more queue to the six listed without it.
        assertEquals((mobileQueues + "Lab (local network)").sorted(), host.names())
    }

    // stored login data as the companion app stores it (JSON-quoted token strings)
    @Test
    fun companionsStoredLoginDataOpensTheSession() {
        // The table is made by hand under DbService's own table name, with the token values
        // JSON-quoted as the companion app stores them.
        DbHelper(RuntimeEnvironment.getApplication()).writableDatabase.use { db ->
            db.execSQL("CREATE TABLE ${DbService.tableName}('key' text, value text)")
            listOf("AuthAccessToken" to "\"companion-access-token\"", "AuthRefreshToken" to "\"companion-refresh-token\"",
                "lastUsedTenant" to storedTenant(cloud.tenantLink, cloud.userLink))
                .forEach { db.execSQL("INSERT INTO ${DbService.tableName} VALUES (?, ?)", arrayOf(it.first, it.second)) }
        }
        // login data stored anew replaces the old rows
        seedLoginData(cloud)
        DbHelper(RuntimeEnvironment.getApplication()).readableDatabase.use { db ->
            assertEquals(3L, DatabaseUtils.queryNumEntries(db, DbService.tableName))
        }
        val host = host()
        host.discover()
        assertEquals(mobileQueues, host.names())
    }

    @Test
    fun capabilitiesFollowPrinterTypeSupportAndQueueDefaults() {
        seedLoginData(cloud)
        val host = host()
        host.discover()
        // queue to: colour modes, default colour, duplex modes, default duplex
        val expected = mapOf(
            "q-draft" to listOf(COLOR_MODE_COLOR or COLOR_MODE_MONOCHROME, COLOR_MODE_MONOCHROME, DUPLEX_MODE_NONE, DUPLEX_MODE_NONE),
            "q-mono" to listOf(COLOR_MODE_MONOCHROME, COLOR_MODE_MONOCHROME, DUPLEX_MODE_NONE, DUPLEX_MODE_NONE),
            "q-anywhere" to listOf(COLOR_MODE_COLOR, COLOR_MODE_COLOR, DUPLEX_MODE_NONE, DUPLEX_MODE_NONE))
        // Each queue is tracked on its own, and its four mode values are compared as one list in
        // the order shown above.
        for ((queue, modes) in expected) {
            val id = host.idOf(queue)
            host.call { startPrinterStateTracking(id) }
            val caps = host.spooler.printers.getValue(id).capabilities!!
            // The queue name is the failure message, so a mismatch names the queue it came from.
            assertEquals(queue, modes, listOf(caps.colorModes, caps.defaults.colorMode, caps.duplexModes, caps.defaults.duplexMode))
        }
        // a queue without mobile print is removed; one without a printer stays without capabilities
        val desk = host.idOf("q-desk")
        val unassigned = host.idOf("q-unassigned")
        host.call { startPrinterStateTracking(desk) }
        host.call { startPrinterStateTracking(unassigned) }
        // The Spooler removes printers by id, so an id absent from the map shows the service
        // reported that queue as removed.
        assertFalse(desk in host.spooler.printers)
        // This queue stays listed, but its info still has no capabilities after tracking.
        assertNull(host.spooler.printers.getValue(unassigned).capabilities)
    }

    @Test
    fun eachMissingPieceFailsTheJobWithItsOwnMessage() {
        val host = host(Spooler(pdf))
        // Each call sets the document, queues a job, requires FAILED as the latest state and
        // returns the message from that same setPrintJobState call.
        fun fails(printerId: PrinterId?, document: ByteArray = pdf): String? {
            host.spooler.document = document
            host.call { onPrintJobQueued(printJob(printerId, "report.pdf", COLOR_MODE_MONOCHROME, DUPLEX_MODE_NONE)) }
            assertEquals(PrintJobInfo.STATE_FAILED, host.spooler.states.last())
            return host.spooler.message
        }
        // before any session there is nothing to send with
        assertEquals("Failed printing report.pdf", fails(null))
        seedLoginData(cloud)
        host.discover()
        val office = host.idOf("q-office")
        assertEquals("Missing printerId", fails(null))
        // A printer id whose queue link the stub does not serve.
        assertEquals("Missing printqueue", fails(PrinterId(office.serviceName, "${cloud.tenantLink}/queues/q-gone")))
        // This queue has no printer assigned, so the job fails after its queue is found.
        assertEquals("Missing printer", fails(host.idOf("q-unassigned")))
        // An empty document makes the upload fail even though queue and printer are both known.
        assertEquals("Uploading printjob failed", fails(office, ByteArray(0)))
    }

    @Test
    fun sessionIsEmptyWithoutLoginDataOrWhenTheRefreshIsRefused() {
        val host = host()
        // The first discover runs before the table exists, and the second runs with tokens but no
        // tenant row; the log should show "Found no stored data" both times and no error.
        host.discover()
        DbHelper(RuntimeEnvironment.getApplication()).writableDatabase.use { db ->
            db.execSQL("CREATE TABLE ${DbService.tableName}('key' text, value text)")
            db.execSQL("INSERT INTO ${DbService.tableName} VALUES ('AuthAccessToken', 'a'), ('AuthRefreshToken', 'r')")
        }
        host.discover()
        assertEquals(2, Regex("Found no stored data").findAll(host.log).count())
        assertFalse(host.log, "ERROR" in host.log)
        // a refused refresh keeps the old token rather than sending "Bearer null"; the cloud refuses it
        seedLoginData(cloud, refreshToken = "revoked")
        host.discover()
        // single() also proves that exactly one GET went out and that it carried the stored token.
        assertEquals("Bearer companion-access-token", cloud.requests.single { it.method == "GET" }.authorization)
        assertTrue(host.spooler.printers.isEmpty())
    }

    @Test
    fun discoveryOutlivesWifiWithoutCapabilitiesIpv4AddressOrResponder() {
        seedLoginData(cloud)
        val host = host()
        // A Wi-Fi network without capabilities still leaves discovery listing the cloud queues.
        wifi(loopback(), capabilities = false)
        host.discover()
        assertEquals(mobileQueues, host.names())
        // A link with only an IPv6 address gives the service nothing to broadcast on.
        wifi(LinkAddress(InetAddress.getByName("fe80::1"), 64))
        host.discover()
        assertEquals(mobileQueues, host.names())
        assertTrue("No IPv4 link address to broadcast on" in host.log)
        // each of the three attempts binds the port again after the one before timed out
        wifi(loopback())
        // Loopback with no responder makes the service wait through every attempt before logging
        // the timeout.
        host.discover()
        assertTrue(host.log, "No Network found after 5 seconds" in host.log)
        assertEquals(mobileQueues, host.names())
    }

    @Test
    fun broadcastAddressComesFromTheFirstIpv4LinkAddress() {
        val properties = LinkProperties().apply {
            addLinkAddress(LinkAddress(InetAddress.getByName("2001:db8::7"), 64))
            addLinkAddress(LinkAddress(InetAddress.getByName("192.168.20.7"), 22))
        }
        // With /22, 10 host bits remain: 20 masked with 252 stays 20, setting the 2 low bits gives
        // 23 and the last octet becomes 255; the IPv6 address listed first is skipped.
        assertEquals(InetAddress.getByName("192.168.23.255"), NetworkUtil.getBroadcastAddress(properties))
    }

    @Test
    fun udpReplyCountsOnlyFromTheTenantWithANetworkIdAndNoQuestion() {
        fun accepted(json: String): Boolean {
            // A new channel for each packet, so closing one cannot affect the next case.
            val channel = EmbeddedChannel(NetworkUdpServerHandler("t-4711"))
            channel.writeInbound(DatagramPacket(Unpooled.copiedBuffer(json.toByteArray()), InetSocketAddress(0), InetSocketAddress(0)))
            // The handler closes its channel when it accepts an answer, so a closed channel means
            // accepted.
            return !channel.isOpen
        }
        assertFalse(accepted("""{"wsNetworkUID":"net-7","tenantUID":"t-other","cmd":2}"""))
        assertFalse(accepted("""{"wsNetworkUID":" ","tenantUID":"t-4711","cmd":2}"""))
        // cmd 1, the command the service's own broadcast carries, is refused.
        assertFalse(accepted("""{"wsNetworkUID":"net-7","tenantUID":"t-4711","cmd":1}"""))
        // Refused packets leave the shared network id unchanged.
        assertEquals(NetworkVariables.NO_ADDRESS, NetworkVariables.network)
        // A reply from the tenant with a network id and no cmd field is accepted, and its id
        // becomes the shared network.
        assertTrue(accepted("""{"wsNetworkUID":"net-7","tenantUID":"t-4711"}"""))
        assertEquals("net-7", NetworkVariables.network)
    }
}
