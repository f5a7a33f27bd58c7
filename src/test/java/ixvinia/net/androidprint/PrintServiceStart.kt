package ixvinia.net.androidprint

import android.print.PrintAttributes
import android.print.PrintJobInfo
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import printcloud.PrintCloudStub

/**
 * Starts the print service here, under Robolectric as its Android host (see README), against the stand-in
 * cloud from stubs/servers/printcloud: the cloud serves the data file -Ddata on 127.0.0.1 (port -Dport, 0 for
 * a free one), the login data is stored as the companion app stores it, and the service runs discovery,
 * state tracking of each printer and one print job of the PDF -Dpdf. It prints the printers, their
 * capabilities and the job's final state.
 */
@RunWith(RobolectricTestRunner::class)
class PrintServiceStart {

    private fun modes(bits: Int, names: Map<Int, String>) = names.filterKeys { bits and it != 0 }.values.joinToString("|")

    @Test
    fun start() {
        val dir = "stubs/servers/printcloud"
        val pdf = File(System.getProperty("pdf", "$dir/sample.pdf"))
        val colors = mapOf(PrintAttributes.COLOR_MODE_COLOR to "COLOR", PrintAttributes.COLOR_MODE_MONOCHROME to "MONOCHROME")
        val duplexes = mapOf(PrintAttributes.DUPLEX_MODE_NONE to "NONE", PrintAttributes.DUPLEX_MODE_LONG_EDGE to "LONG_EDGE",
            PrintAttributes.DUPLEX_MODE_SHORT_EDGE to "SHORT_EDGE")
        PrintCloudStub(File(System.getProperty("data", "$dir/print-cloud.json")), System.getProperty("port", "0").toInt()).use { cloud ->
            println("stand-in print cloud at ${cloud.base}")
            System.setProperty(AUTH_HOST, cloud.base)
            seedLoginData(cloud)
            val host = PrintHost(Spooler(pdf.readBytes()))
            host.discover()
            host.spooler.printers.keys.toList().forEach { id -> host.call { startPrinterStateTracking(id) } }
            for (printer in host.spooler.printers.values) {
                println("printer ${printer.name} (${printer.id.localId})")
                val caps = printer.capabilities ?: continue
                println("  media ${caps.mediaSizes.joinToString { it.id }} (default ${caps.defaults.mediaSize?.id}), " +
                        "resolution ${caps.resolutions.joinToString { it.id }}, " +
                        "colour ${modes(caps.colorModes, colors)} (default ${modes(caps.defaults.colorMode, colors)}), " +
                        "duplex ${modes(caps.duplexModes, duplexes)} (default ${modes(caps.defaults.duplexMode, duplexes)})")
            }
            val target = host.spooler.printers.values.firstOrNull { it.capabilities != null }
            if (target != null) {
                val defaults = target.capabilities!!.defaults
                host.call { onPrintJobQueued(printJob(target.id, pdf.name, defaults.colorMode, defaults.duplexMode)) }
                val states = mapOf(PrintJobInfo.STATE_STARTED to "STARTED", PrintJobInfo.STATE_COMPLETED to "COMPLETED",
                    PrintJobInfo.STATE_FAILED to "FAILED", PrintJobInfo.STATE_CANCELED to "CANCELED")
                println("print job ${pdf.name} on ${target.name}: ${host.spooler.states.map { states[it] }}" +
                        (host.spooler.message?.let { " ($it)" } ?: ""))
            }
            for (job in cloud.jobs) {
                println("cloud job ${job.form["jobName"]}: ${job.bytes?.size ?: 0} bytes ${job.contentType}, state ${job.state}, form ${job.form}")
            }
            host.destroy()
            System.clearProperty(AUTH_HOST)
        }
    }
}
