/*
 * Hosts the print service for tests as Android would. Spooler plays the print spooler behind the
 * service's client binder: it records listed printers by id, every job state with its last error
 * text, and writes its document bytes as a job's data. PrintHost creates the service with
 * Robolectric, binds it for the print service action, registers the Spooler as its client, and
 * idles the main looper after each call so posted work has run before a test looks. seedLoginData
 * and storedTenant write tokens and tenant JSON into the service's database, and printJob builds a
 * queued PrintJobInfo for a job call.
 */
package ixvinia.net.androidprint

import android.content.Intent
import android.content.pm.ParceledListSlice
import android.graphics.drawable.Icon
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.print.PrintAttributes
import android.print.PrintJobId
import android.print.PrintJobInfo
import android.print.PrinterId
import android.print.PrinterInfo
import android.printservice.IPrintService
import android.printservice.IPrintServiceClient
import android.printservice.PrintService
import ixvinia.net.androidprint.apiclient.Tokens
import ixvinia.net.androidprint.db.DbHelper
import ixvinia.net.androidprint.db.DbService
import java.io.File
import java.io.FileOutputStream
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import printcloud.PrintCloudStub

/** The setting that points the service's auth host at a given one. */
const val AUTH_HOST = "ixvinia.print.authHost"

/** The print spooler's side of the service: it keeps the listed printers, the job states and hands out the document. */
class Spooler(var document: ByteArray = ByteArray(0)) : IPrintServiceClient.Stub() {
    /**
     * Keeps insertion order, and re-adding an existing id replaces its info without moving it, so
     * tracking keeps the discovery order.
     */
    val printers = LinkedHashMap<PrinterId, PrinterInfo>()
    /**
     * Never cleared, so a host reused for several jobs accumulates all of their states; tests read
     * last() in that case.
     */
    val states = mutableListOf<Int>()
    /**
     * Overwritten on each state change, including with null when no error text is given.
     */
    var message: String? = null

    override fun getPrintJobInfos(): List<PrintJobInfo>? = null
    override fun getPrintJobInfo(id: PrintJobId?): PrintJobInfo? = null
    override fun setPrintJobState(id: PrintJobId?, state: Int, error: String?): Boolean {
        states += state
        message = error
        return true
    }
    override fun setPrintJobTag(id: PrintJobId?, tag: String?) = true
    /**
     * Writes the whole current document; by default it is empty.
     */
    override fun writePrintJobData(fd: ParcelFileDescriptor, id: PrintJobId?) = FileOutputStream(fd.fileDescriptor).write(document)
    override fun setProgress(id: PrintJobId?, progress: Float) {}
    override fun setStatus(id: PrintJobId?, status: CharSequence?) {}
    override fun setStatusRes(id: PrintJobId?, res: Int, appPackageName: CharSequence?) {}
    override fun onPrintersAdded(slice: ParceledListSlice<*>) = slice.list.forEach { printers[(it as PrinterInfo).id] = it }
    /**
     * The removed elements are printer ids, matching the map's keys.
     */
    override fun onPrintersRemoved(slice: ParceledListSlice<*>) = slice.list.forEach { printers.remove(it) }
    override fun onCustomPrinterIconLoaded(id: PrinterId?, icon: Icon?) {}
}

/** The service as Android runs it: created, bound, with the spooler as its client; each call is followed by an idle main looper. */
class PrintHost(val spooler: Spooler = Spooler()) {
    val controller = Robolectric.buildService(IxviniaPrintService::class.java).create()
    val binder: IPrintService = IPrintService.Stub.asInterface(controller.get().onBind(Intent(PrintService.SERVICE_INTERFACE)))
    /**
     * Read from disk on each access; an empty string when the service has not created the file
     * yet.
     */
    val log get() = File(controller.get().filesDir, "android_print_logs.txt").let { if (it.exists()) it.readText() else "" }

    init {
        // Registers the client before any other call, so printers and job states the service
        // reports land in this Spooler.
        call { setClient(spooler) }
    }

    fun call(block: IPrintService.() -> Unit) {
        binder.block()
        // Runs work the service posted to the main looper, so its results are visible when call
        // returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A new discovery session, started. */
    fun discover() {
        // Destroying first lets discover run again on one host; the tests also call it when no
        // session exists yet.
        call { destroyPrinterDiscoverySession() }
        call { createPrinterDiscoverySession() }
        call { startPrinterDiscovery(ArrayList()) }
    }

    fun destroy() {
        controller.destroy()
    }
}

/** Stores the tokens and the tenant (its links pointing at the cloud) as the companion app does. */
fun seedLoginData(cloud: PrintCloudStub, refreshToken: String = "companion-refresh-token", tenantLink: String = cloud.tenantLink) =
    DbService(DbHelper(RuntimeEnvironment.getApplication()))
        .storeSharedData(Tokens(3600, refreshToken, "companion-access-token"), storedTenant(tenantLink, cloud.userLink))

fun storedTenant(tenantLink: String, userLink: String) =
    """{"links":{"self":"$tenantLink","currentUser":"$userLink"},"tenantData":{"name":"Example Office","hostingDomain":"print.example"}}"""

/**
 * The printer id is left unset when null, for jobs that should fail for lack of a printer.
 */
fun printJob(printerId: PrinterId?, label: String, colorMode: Int, duplexMode: Int, copies: Int = 1) = PrintJobInfo().apply {
    setId(PrintJobId())
    setLabel(label)
    printerId?.let { setPrinterId(it) }
    setState(PrintJobInfo.STATE_QUEUED)
    setCopies(copies)
    setAttributes(PrintAttributes.Builder().setColorMode(colorMode).setDuplexMode(duplexMode).build())
}
