/*
 * Runs an Android print service that lists a tenant's cloud print queues as printers and sends
 * queued documents to the cloud API. When the framework opens a discovery session, the service
 * reads stored tenant data and tokens, picks the auth and API hosts from the tenant's self link,
 * builds the Retrofit clients and fetches the tenant. It returns an IxviniaDiscoverySession only
 * when every step succeeds and mobile print is on; otherwise it returns an EmptyDiscoverySession.
 * Before that, it may probe the local network over UDP so that queue discovery can filter by
 * network. Queued jobs reuse the apiClient and sharedData fields set during session creation:
 * create a cloud job, upload the document, confirm the upload.
 */
package ixvinia.net.androidprint

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.os.ParcelFileDescriptor
import android.os.StrictMode
import android.print.PrintAttributes
import android.print.PrintAttributes.MediaSize
import android.print.PrinterCapabilitiesInfo
import android.print.PrinterId
import android.print.PrinterInfo
import android.printservice.PrintJob
import android.printservice.PrintService
import android.printservice.PrinterDiscoverySession

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule

import java.io.InputStream

import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import ixvinia.net.androidprint.apiclient.AuthClient
import ixvinia.net.androidprint.apiclient.Client
import ixvinia.net.androidprint.apiclient.Duplex
import ixvinia.net.androidprint.apiclient.PrintQueue
import ixvinia.net.androidprint.apiclient.PrinterType
import ixvinia.net.androidprint.apiclient.IxviniaOAuthInterceptor
import ixvinia.net.androidprint.apiclient.SourceDeviceType
import ixvinia.net.androidprint.apiclient.Tenant
import ixvinia.net.androidprint.apiclient.TenantUser
import ixvinia.net.androidprint.apiclient.ClientWithUploadCapability
import ixvinia.net.androidprint.db.DbHelper
import ixvinia.net.androidprint.db.DbService
import ixvinia.net.androidprint.db.SharedData
import ixvinia.net.androidprint.udp.NetworkUdpServer
import ixvinia.net.androidprint.udp.NetworkUtil
import ixvinia.net.androidprint.udp.NetworkVariables

import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

class IxviniaPrintService : PrintService() {

    /**
     * Set only on the Wi-Fi path of updateNetwork and replaced on each retry there, so onDestroy
     * and updateNetwork check isInitialized before shutting it down.
     */
    lateinit var networkUdpServer: NetworkUdpServer

    /**
     * Assigned in onCreatePrinterDiscoverySession from the tenant fetch; a null fetch result
     * leaves any tenant from an earlier session in place.
     */
    lateinit var tenant: Tenant

    /**
     * Both are assigned in onCreatePrinterDiscoverySession. onPrintJobQueued reads them without
     * checking, so a job queued before a session got that far fails through its catch block.
     */
    lateinit var apiClient: Client
    lateinit var sharedData: SharedData

    override fun onCreate() {
        // The API calls in this class use blocking execute(); this thread policy permits network
        // access on the thread that runs these callbacks.
        val policy: StrictMode.ThreadPolicy = StrictMode.ThreadPolicy.Builder().permitNetwork().build()
        StrictMode.setThreadPolicy(policy)

        super.onCreate()

        // Later callbacks and both session classes log through PrintLogger, so it is initialized
        // here, when the service is created.
        PrintLogger.initialize(this)
    }

    override fun onDestroy() {
        if (this::networkUdpServer.isInitialized) {
            networkUdpServer.shutdown()
        }
        super.onDestroy()
    }

    /**
     * Each early return hands back an EmptyDiscoverySession, which shows no printers. That happens
     * when no stored data is found, the tenant has no self link, the tenant fetch gives no tenant,
     * mobile print is not enabled, or any exception is thrown.
     */
    override fun onCreatePrinterDiscoverySession(): PrinterDiscoverySession {
        try {
            val context = super.getApplicationContext()
            val dbHelper = DbHelper(context)
            PrintLogger.log("STARTING_LOGGING", "DEBUG")

            // Gives null when nothing has been stored; otherwise the tenant with its links and the
            // OAuth tokens used below.
            val sharedDataOrNull = DbService(dbHelper).findTokens()

            if (sharedDataOrNull == null) {
                PrintLogger.log("Found no stored data, returning non-functioning session", "DEBUG")

                return EmptyDiscoverySession()
            }

            sharedData = sharedDataOrNull

            PrintLogger.log("Found $sharedData in db", "INFO")

            val logging = HttpLoggingInterceptor { message ->
                PrintLogger.log("OkHttp: $message", "INFO")
            }.setLevel(HttpLoggingInterceptor.Level.BASIC)

            // Every host choice below and the printer-id prefix check in IxviniaDiscoverySession
            // depend on this link.
            val tenantSelfLink = sharedData.tenant.getLink("self")?.href

            if (tenantSelfLink == null) {
                PrintLogger.log("Tenant selflink was null", "DEBUG")

                return EmptyDiscoverySession()
            }

            // Pick the auth host matching the environment of the tenant link, unless the
            // ixvinia.print.authHost setting names one
            val authBaseUrl = System.getProperty("ixvinia.print.authHost") ?: when {
                // Branch order matters because contains also matches longer names: a link
                // containing "testenv.us" would also match "testenv", so the US test branch must
                // come first. A link with ".us." but none of the environment names falls through
                // to the US production host. Links that match nothing use the default host.
                tenantSelfLink.contains("testenv.us") -> "https://auth.testenv.us.vendor.example"
                tenantSelfLink.contains("testenv") -> "https://auth.testenv.vendor.example"
                tenantSelfLink.contains("devenv.us") -> "https://auth.devenv.us.vendor.example"
                tenantSelfLink.contains("devenv") -> "https://auth.devenv.vendor.example"
                tenantSelfLink.contains(".us.") -> "https://auth.us.vendor.example"
                tenantSelfLink.contains("dev01.vendor-dev.example") -> "https://auth.dev01.vendor-dev.example"
                tenantSelfLink.contains("dev02.vendor-dev.example") -> "https://auth.dev02.vendor-dev.example"
                tenantSelfLink.contains("dev03.vendor-dev.example") -> "https://auth.dev03.vendor-dev.example"
                tenantSelfLink.contains("dev04.vendor-dev.example") -> "https://auth.dev04.vendor-dev.example"
                tenantSelfLink.contains("dev05.vendor-dev.example") -> "https://auth.dev05.vendor-dev.example"
                tenantSelfLink.contains("dev06.vendor-dev.example") -> "https://auth.dev06.vendor-dev.example"
                tenantSelfLink.contains("dev07.vendor-dev.example") -> "https://auth.dev07.vendor-dev.example"
                tenantSelfLink.contains("dev08.vendor-dev.example") -> "https://auth.dev08.vendor-dev.example"
                tenantSelfLink.contains("dev09.vendor-dev.example") -> "https://auth.dev09.vendor-dev.example"
                tenantSelfLink.contains("dev10.vendor-dev.example") -> "https://auth.dev10.vendor-dev.example"
                else -> "https://auth.vendor.example"
            }

            // This client has no OAuth interceptor, so the token calls made through authClient do
            // not pass through IxviniaOAuthInterceptor themselves.
            val okHttpClientAuth: OkHttpClient = OkHttpClient.Builder()
                .addInterceptor(logging)
                .build()

            // One mapper serves both Retrofit instances. The Kotlin module lets Jackson build
            // Kotlin classes, and unknown JSON properties are ignored instead of failing the
            // parse.
            val objectMapper = ObjectMapper()
            objectMapper.registerKotlinModule()
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)

            val authClient: AuthClient = Retrofit.Builder()
                .client(okHttpClientAuth)
                .baseUrl(authBaseUrl)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .build()
                .create(AuthClient::class.java)

            // Every API request goes through IxviniaOAuthInterceptor, which is given the stored
            // tokens and the auth client.
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(IxviniaOAuthInterceptor(sharedData.tokens, authClient))
                .build()

            // Uses the same branch order and substrings as the auth host choice above, so the API
            // and auth hosts always come from the same environment. Unlike the auth host, this
            // host cannot be overridden by a system property.
            val baseUrl = when {
                tenantSelfLink.contains("testenv.us") -> "https://api.testenv.us.vendor.example/"
                tenantSelfLink.contains("testenv") -> "https://api.testenv.vendor.example/"
                tenantSelfLink.contains("devenv.us") -> "https://api.devenv.us.vendor.example/"
                tenantSelfLink.contains("devenv") -> "https://api.devenv.vendor.example/"
                tenantSelfLink.contains(".us.") -> "https://api.us.vendor.example/"
                tenantSelfLink.contains("dev01.vendor-dev.example") -> "https://api.dev01.vendor-dev.example"
                tenantSelfLink.contains("dev02.vendor-dev.example") -> "https://api.dev02.vendor-dev.example"
                tenantSelfLink.contains("dev03.vendor-dev.example") -> "https://api.dev03.vendor-dev.example"
                tenantSelfLink.contains("dev04.vendor-dev.example") -> "https://api.dev04.vendor-dev.example"
                tenantSelfLink.contains("dev05.vendor-dev.example") -> "https://api.dev05.vendor-dev.example"
                tenantSelfLink.contains("dev06.vendor-dev.example") -> "https://api.dev06.vendor-dev.example"
                tenantSelfLink.contains("dev07.vendor-dev.example") -> "https://api.dev07.vendor-dev.example"
                tenantSelfLink.contains("dev08.vendor-dev.example") -> "https://api.dev08.vendor-dev.example"
                tenantSelfLink.contains("dev09.vendor-dev.example") -> "https://api.dev09.vendor-dev.example"
                tenantSelfLink.contains("dev10.vendor-dev.example") -> "https://api.dev10.vendor-dev.example"
                else -> "https://api.vendor.example/"
            }

            // The Retrofit Client is wrapped in ClientWithUploadCapability, and the wrapper is
            // what the rest of the class uses for every API call, including uploadJob.
            apiClient = ClientWithUploadCapability(
                Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(baseUrl)
                    .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                    .build()
                    .create(Client::class.java)
            )

            // The embed parameters ask for the secure print configuration and the products and
            // features (which the Tenant model requires) in the same tenant response.
            val tenant = apiClient.getTenant("$tenantSelfLink?embed=securePrintConfiguration&embed=productsAndFeatures")
                .execute()
                .body()

            // A null body, for example from an error response, does not overwrite a tenant that is
            // already set, and the isInitialized check below then decides whether to continue.
            if (tenant != null) {
                this.tenant = tenant
            }

            if (!this::tenant.isInitialized) {
                PrintLogger.log("Tenant is null", "DEBUG")

                return EmptyDiscoverySession()
            }

            // mobilePrint is compared with true, so both false and null count as disabled.
            if (this.tenant.mobilePrint != true) {
                PrintLogger.log("Mobileprint not enabled", "DEBUG")

                return EmptyDiscoverySession()
            }


            // Runs before the session is returned, so NetworkVariables.network has been set by the
            // time the session's getPrintersOverApi reads it.
            updateNetwork(tenantSelfLink)

            // The session gets the service so it can call ixviniaPrinterInfo, which needs
            // apiClient and generatePrinterId.
            return IxviniaDiscoverySession(apiClient, this, this.tenant, tenantSelfLink)
        } catch (e: Exception) {
            PrintLogger.log("Error creating main printer discovery session", "ERROR")
            PrintLogger.log("EXCEPTION: $e", "ERROR")
            return EmptyDiscoverySession()
        }
    }


    /**
     * Looks for the local network over UDP broadcast. It does so only on unmetered Wi-Fi; on every
     * other path NetworkVariables.network stays NO_ADDRESS, and queue discovery then skips the
     * network filter.
     */
    private fun updateNetwork(tenantSelfLink: String) {
        PrintLogger.log("Starting to look for local clients", "INFO")
        // Resetting first means a value found on an earlier network is never used for filtering
        // once this probe starts.
        NetworkVariables.network = NetworkVariables.NO_ADDRESS

        val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // An empty LinkProperties is used when the active network reports none, so the reads below
        // see empty collections instead of null.
        val linkProperties = cm.getLinkProperties(cm.activeNetwork) ?: LinkProperties()
        val caps = cm.getNetworkCapabilities(cm.activeNetwork)
        // Requires both an unmetered network and a Wi-Fi transport; a null capabilities object
        // counts as not Wi-Fi.
        if (!cm.isActiveNetworkMetered && caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
            PrintLogger.log("Connected to wifi - pinging local clients", "INFO")
            val dnsServers = linkProperties.dnsServers
            // The gateway is taken from the first default route. Like the DNS servers and
            // addresses, it is only logged.
            val gatewayAddress = linkProperties.routes.firstOrNull { it.isDefaultRoute }?.gateway
            val linkAddresses = linkProperties.linkAddresses
            PrintLogger.log("DNS Servers: $dnsServers", "INFO")
            PrintLogger.log("Gateway: $gatewayAddress", "INFO")
            PrintLogger.log("IP Addresses: $linkAddresses", "INFO")

            // Without a broadcast address the method logs and returns, and the network stays
            // NO_ADDRESS.
            val broadCastAddress = NetworkUtil.getBroadcastAddress(linkProperties)
                ?: return PrintLogger.log("No IPv4 link address to broadcast on", "INFO")

            val tenant = NetworkUtil.formatTenantLink(tenantSelfLink)
            PrintLogger.log("broadcastAddress $broadCastAddress", "INFO")
            PrintLogger.log("tenant $tenant", "INFO")
            // i takes the values 1, 3 and 5. Before each value, the loop checks whether
            // NetworkVariables.network is still NO_ADDRESS. If it is, the previous server is shut
            // down and a new one is started with delay i. Once something sets the network to
            // another value, the remaining values start nothing.
            for (i in 1..5 step 2) {
                if (NetworkVariables.network == NetworkVariables.NO_ADDRESS) {
                    PrintLogger.log("Looking for network with $i timeout", "INFO")
                    if (this::networkUdpServer.isInitialized) {
                        PrintLogger.log("Shutting down networkUdpServer", "INFO")
                        networkUdpServer.shutdown()
                    }
                    PrintLogger.log("Starting networkUdpServer", "INFO")
                    PrintLogger.log("IXVINIA-UDP Tenant: $tenant", "INFO")
                    PrintLogger.log("IXVINIA-UDP Broadcast Address: $broadCastAddress", "INFO")
                    PrintLogger.log("IXVINIA-UDP Delay: ${i.toLong()}", "INFO")
                    // retry with a longer delay until a network has been found
                    networkUdpServer = NetworkUdpServer(tenant, broadCastAddress, i.toLong())
                    networkUdpServer.run()
                }

            }
        } else {
            PrintLogger.log("Not connected to wifi", "INFO")
            NetworkVariables.network = NetworkVariables.NO_ADDRESS
        }
    }

    /**
     * Runs one job through a fixed chain: resolve links, fetch the user, the queue and the
     * printer, create the cloud job, upload the document, then confirm. Each missing link or null
     * body fails the job with its own message and returns. Any exception fails it with the job
     * label.
     */
    override fun onPrintJobQueued(printjob: PrintJob?) {
        // The job is started before the null check; the safe call makes a null job skip this.
        printjob?.start()
        PrintLogger.log("queued printjob for release $printjob", "INFO")

        try {

            if (printjob === null) {
                PrintLogger.log("queued printjob is null", "INFO")
                return
            }

            // The job label becomes the cloud job name.
            val jobName = printjob.info.label

            val currentUserLink = sharedData.tenant.getLink("currentUser")?.href
            if (currentUserLink == null) {
                PrintLogger.log("onPrintJobQueued() - currentUserLink is null, ${sharedData}.tenant", "INFO")
                printjob.fail("Missing currentUserLink")
                return
            }

            val tenantLink = sharedData.tenant.getLink("self")?.href
            if (tenantLink == null) {
                PrintLogger.log("onPrintJobQueued() - tenantLink is null, ${sharedData}.tenant", "INFO")
                printjob.fail("Missing tenantLink")
                return
            }

            // The printer id's localId is the print queue's self link, as set by generatePrinterId
            // in ixviniaPrinterInfo.
            if (null == printjob.info.printerId) {
                PrintLogger.log("onPrintJobQueued() - printerId is null, ${printjob}", "INFO")
                printjob.fail("Missing printerId")
                return
            }

            // The user's px:printjobs link below is the URL that the cloud job is created under.
            val tenantUser: TenantUser? = apiClient.getUser(currentUserLink).execute().body()

            if (null == tenantUser) {
                PrintLogger.log("onPrintJobQueued() - tenantUser is null", "INFO")
                printjob.fail("Missing tenantUser")
                return
            }

            // This fetch uses the printer id's localId directly as the queue URL.
            val printQueue = apiClient.getPrintQueue(printjob.info.printerId!!.localId).execute().body()

            if (null == printQueue) {
                PrintLogger.log("onPrintJobQueued() - printQueue is null, ${printjob}", "INFO")
                printjob.fail("Missing printqueue")
                return
            }

            val printerLink = printQueue.getLink("px:printer")?.href

            if (null == printerLink) {
                PrintLogger.log("onPrintJobQueued() - printerLink is null, ${printQueue}", "INFO")
                printjob.fail("Missing printer")
                return
            }

            val printJobsUrl = tenantUser.getLink("px:printjobs")?.href

            if (null == printJobsUrl) {
                PrintLogger.log("onPrintJobQueued() - printJobsUrl is null, ${tenantUser}", "INFO")
                printjob.fail("Missing printJobsUrl")
                return
            }

            // The body is used only to confirm that the printer link resolves; a null printer
            // fails the job before anything is created.
            val printer: ixvinia.net.androidprint.apiclient.Printer? = apiClient.getPrinter(printerLink).execute().body()

            if (null == printer) {
                PrintLogger.log("onPrintJobQueued() - printer is null, ${printerLink}", "INFO")
                printjob.fail("Missing printer")
                return
            }

            // Only long-edge duplex is sent as LONG_EDGE. Short-edge, none and a missing mode all
            // become NONE; for example DUPLEX_MODE_SHORT_EDGE reaches the else branch.
            val duplex = when {
                printjob.info?.attributes?.duplexMode == null
                -> Duplex.NONE
                printjob.info?.attributes?.duplexMode == PrintAttributes.DUPLEX_MODE_NONE
                -> Duplex.NONE
                printjob.info?.attributes?.duplexMode == PrintAttributes.DUPLEX_MODE_LONG_EDGE
                -> Duplex.LONG_EDGE
                else -> Duplex.NONE
            }

            // Color is requested only when the job's color mode equals COLOR_MODE_COLOR exactly.
            // The queue link goes in as the printer id's localId, next to the printer link from
            // that queue.
            val job = this.apiClient.createPrintJob(
                printJobsUrl,
                printerLink,
                printjob.info.printerId!!.localId,
                jobName,
                printjob.info.copies,
                printjob.info.attributes.colorMode == PrintAttributes.COLOR_MODE_COLOR,
                duplex,
                SourceDeviceType.ANDROID,
                true
            ).execute().body()

            // Both links come from the created job. A null job yields two nulls and fails at the
            // check below.
            val uploadUrl = job?.getLink("px:upload")?.href
            val uploadCompleteUrl = job?.getLink("px:uploadCompleted")?.href

            if (null === uploadCompleteUrl || null === uploadUrl) {
                PrintLogger.log("onPrintJobQueued() - uploadCompleteUrl || uploadUrl is null, ${job}", "INFO")
                printjob.fail("Missing upload or uploadComplete url")
                return
            }

            // AutoCloseInputStream closes the document's ParcelFileDescriptor when the stream is
            // closed, which happens once the upload has read it.
            val inputStream: InputStream = ParcelFileDescriptor.AutoCloseInputStream(printjob.document.data)

            // use closes the stream, and with it the document descriptor, when uploadJob returns
            // or throws. Upload headers come from the job, or an empty map when it has none.
            val uploadResult: Response =
                inputStream.use { this.apiClient.uploadJob(uploadUrl, it, job?.uploadHeaders ?: HashMap()) }

            // On failure the log includes the status, the request URL and body, and the response
            // body.
            if (!uploadResult.isSuccessful) {

                PrintLogger.log(
                    "Printjob upload failed Status: ${uploadResult.code} Request: ${uploadResult.request.url} ${uploadResult.request.body?.toString()} Response: ${uploadResult.body?.string()} ",
                    "ERROR"
                )

                printjob.fail("Uploading printjob failed")
                return
            }
            // On success the response is closed here, since its body is not read.
            uploadResult.close()

            val result = this.apiClient.confirmUpload(uploadCompleteUrl).execute()

            // The job is marked complete only once the cloud has taken the confirmation.
            if (!result.isSuccessful) {
                printjob.fail("Confirming the printjob upload failed")
                return
            }
            printjob.complete()
        } catch (e: Exception) {
            PrintLogger.log("Error in onPrintJobQueued $e", "ERROR")
            printjob?.fail("Failed printing ${printjob.info.label}")
        }
    }

    /**
     * Only marks the local job as cancelled; no API call is made here.
     */
    override fun onRequestCancelPrintJob(printJob: PrintJob?) {
        PrintLogger.log("cancel printjob $printJob", "INFO")
        printJob?.cancel()
    }

    /**
     * Session used whenever the service cannot reach a usable tenant. Discovery and validation
     * remove every printer the session holds, so the user never sees a printer from this service.
     */
    class EmptyDiscoverySession() : PrinterDiscoverySession() {
        override fun onDestroy() {

        }

        override fun onStartPrinterDiscovery(priorityList: List<PrinterId>) {
            removePrinters(this.printers.map { v -> v.id })

        }

        override fun onStopPrinterDiscovery() {

        }

        override fun onStartPrinterStateTracking(printerId: PrinterId) {
            // An empty list adds nothing; the tracked printer keeps no capabilities, so no job can
            // be set up on it.
            addPrinters(listOf<PrinterInfo>())
        }

        override fun onStopPrinterStateTracking(printerId: PrinterId) {

        }

        override fun onValidatePrinters(printerIds: List<PrinterId>) {
            removePrinters(this.printers.map { v -> v.id })
        }
    }

    /**
     * Lists the tenant's Android print queues as printers. Discovery and validation replace the
     * whole printer list with a fresh API result, and state tracking adds capabilities for one
     * queue on demand.
     */
    class IxviniaDiscoverySession(
        private val apiClient: Client,
        private val service: IxviniaPrintService,
        private val tenant: Tenant,
        private val tenantSelfLink: String
    ) : PrinterDiscoverySession() {

        override fun onDestroy() {
        }

        override fun onStartPrinterDiscovery(priorityList: List<PrinterId>) {
            try {
                PrintLogger.log("PrintLogger - STARTING_DISCOVERY_SESSION", "INFO")

                val printersToReturn = this.getPrintersOverApi()

                PrintLogger.log("DISCOVERED_QUEUES: $printersToReturn", "INFO")
                PrintLogger.log("ADDING_DISCOVERED_QUEUES_TO_SESSION", "INFO")

                // All current printers are removed before adding, so queues that vanished from the
                // API result also drop out of the list. On an exception the list is left empty.
                removePrinters(printers.map { v -> v.id })
                addPrinters(printersToReturn)
            } catch (e: Exception) {
                PrintLogger.log("Error starting printer discovery ${e.stackTrace}", "ERROR")
                removePrinters(printers.map { v -> v.id })
                addPrinters(listOf())
            }
        }

        override fun onStopPrinterDiscovery() {
        }

        /**
         * The parameter is a framework printer id whose localId is a queue self link. The
         * capability-bearing info added here replaces the plain entry that discovery added under
         * the same id.
         */
        override fun onStartPrinterStateTracking(queueId: PrinterId) {
            try {
                PrintLogger.log("started tracking state for queues ${queueId.getLocalId()}", "INFO")

                val localId = queueId.localId

                // Ids whose localId does not begin with this session's tenant self link are
                // dropped without an API call.
                if (!localId.startsWith(tenantSelfLink)) {
                    PrintLogger.log("Don't know printer $queueId or it does not have mobilePrint enabled", "INFO")
                    removePrinters(listOf(queueId))
                    addPrinters(listOf())
                } else {
                    // The queue is fetched before the membership check below, so this call also
                    // happens for ids that are then removed.
                    val printqueue = apiClient.getPrintQueue(localId).execute().body()

                    val printerIds: List<String> = printers.map { v -> v.id.localId }
                    PrintLogger.log("Printerids: $printerIds, queueId.localId: $localId", "INFO")

                    if (!printerIds.contains(localId)) {
                        PrintLogger.log(
                            "Asked to track state of $queueId which was not in discovery result. Removing", "INFO"
                        )
                        removePrinters(listOf(queueId))
                        return
                    }

                    // mobilePrint on the queue must be true as well as on the tenant; a null queue
                    // is removed the same way.
                    if (null == printqueue || !printqueue.mobilePrint) {
                        PrintLogger.log(
                            "Can't fetch printer $queueId or it does not have mobilePrint enabled", "INFO"
                        )
                        removePrinters(listOf(queueId))
                        addPrinters(listOf())
                    } else {
                        // true makes ixviniaPrinterInfo fetch the printer and attach capabilities,
                        // which the framework needs before a job can be set up.
                        val printerInfo = service.ixviniaPrinterInfo(printqueue, true)
                        addPrinters(listOf(printerInfo))
                        PrintLogger.log("Printerdetails added for ${queueId.localId}", "INFO")
                        PrintLogger.log("IXVINIA_PRINTER_INFO: ${printerInfo}", "INFO")
                    }
                }

            } catch (e: Exception) {
                PrintLogger.log("Error starting printer tracking", "ERROR", e)
                removePrinters(listOf(queueId))
                addPrinters(listOf())
            }
        }

        override fun onStopPrinterStateTracking(printerId: PrinterId) {
            PrintLogger.log("Stopped printer tracking: $printerId", "INFO")
        }

        /**
         * Does the same as discovery: it refetches all queues and replaces the list. It ignores
         * the ids passed in.
         */
        override fun onValidatePrinters(printerIds: List<PrinterId>) {
            try {
                PrintLogger.log("PrintLogger - VALIDATING_QUEUES", "INFO")
                val validatedQueues = getPrintersOverApi()
                PrintLogger.log("VALIDATED_THE_FOLLOWING_QUEUES $validatedQueues", "INFO")
                removePrinters(printers.map { v -> v.id })
                addPrinters(validatedQueues)
            } catch (e: Exception) {
                PrintLogger.log("Error validating printers ${e.stackTrace}", "ERROR")
                removePrinters(printers.map { v -> v.id })
                addPrinters(listOf())
            }
        }

        /**
         * Builds capability-free PrinterInfo entries for each queue that has a self link. A
         * missing queues link, a null body or missing embedded queues give an empty list, which
         * the callers then show as no printers.
         */
        private fun getPrintersOverApi(): List<PrinterInfo> {
            PrintLogger.log("PrintLogger - GET_PRINTERS_OVER_API", "INFO")
            val androidQueuesLink = tenant.getLink("px:androidPrintQueues")?.href ?: run {
                PrintLogger.log("No android queues link on tenant", "DEBUG")
                return listOf<PrinterInfo>()
            }

            // Only filter by network when a local network has been found
            val network = if (NetworkVariables.network == NetworkVariables.NO_ADDRESS) {
                null
            } else {
                NetworkVariables.network
            }

            PrintLogger.log("NETWORK $network", "INFO")

            // A null network asks for the queues without a network filter.
            val response = apiClient.getAndroidPrintQueues(androidQueuesLink, network).execute()

            val printQueues = response.body()

            PrintLogger.log("PRINT_QUEUES_ON_TENANT $printQueues", "INFO")

            // Queues without a self link are dropped, because the self link becomes the printer's
            // local id.
            return printQueues?.embedded?.queues
                ?.filter { v -> v.getLink("self") != null }
                ?.map { v -> service.ixviniaPrinterInfo(v, false) } ?: listOf()
        }
    }

    /**
     * Every printer is reported as idle under the queue name. Capabilities are added only when
     * withCapabilities is true and both the printer link and the printer fetch succeed; otherwise
     * the info has none.
     */
    fun ixviniaPrinterInfo(printQueue: PrintQueue, withCapabilities: Boolean): PrinterInfo {

        val queuePrinterId = generatePrinterId(printQueue.getLink("self")?.href)

        val queuePrinterBuilder = PrinterInfo.Builder(queuePrinterId, printQueue.name, PrinterInfo.STATUS_IDLE)

        queuePrinterBuilder.setDescription(printQueue.name)

        if (withCapabilities) {
            val printerLink = printQueue.getLink("px:printer")?.href
            if (printerLink != null) {
                val printer = apiClient.getPrinter(printerLink).execute().body()
                if (printer != null) {
                    // A4 is the default media size, with Legal, Letter and A3 also offered. A
                    // single 600x600 resolution is offered and is the default.
                    val capabilitiesBuilder =
                        PrinterCapabilitiesInfo.Builder(queuePrinterId).addMediaSize(MediaSize.ISO_A4, true)
                            .addMediaSize(MediaSize.NA_LEGAL, false).addMediaSize(MediaSize.NA_LETTER, false)
                            .addMediaSize(MediaSize.ISO_A3, false)
                            .addResolution(PrintAttributes.Resolution("600x600", "600X600", 600, 600), true).let {
                                // A FREEDOM printer offers color only. For other printers, color
                                // support offers both modes and otherwise only monochrome. Color
                                // is the default only when the printer supports color and the
                                // queue is not set to default to monochrome. Example: colorSupport
                                // true and defaultMonochrome true give both modes with monochrome
                                // as the default.
                                if (printer.type === PrinterType.FREEDOM) it.setColorModes(
                                    PrintAttributes.COLOR_MODE_COLOR, PrintAttributes.COLOR_MODE_COLOR
                                )
                                else it.setColorModes(
                                    if (printer.colorSupport) PrintAttributes.COLOR_MODE_COLOR or PrintAttributes.COLOR_MODE_MONOCHROME
                                    else PrintAttributes.COLOR_MODE_MONOCHROME,
                                    if (printer.type === PrinterType.FREEDOM || (!printQueue.defaultMonochrome && printer.colorSupport)) PrintAttributes.COLOR_MODE_COLOR
                                    else PrintAttributes.COLOR_MODE_MONOCHROME
                                )
                            }.let {
                                // Long-edge duplex is offered only for non-FREEDOM printers that
                                // support duplex on queues with processPdf. The default then
                                // follows the queue's defaultDuplex. All other printers get none
                                // only, which onPrintJobQueued sends as Duplex.NONE.
                                if (printer.type !== PrinterType.FREEDOM && printer.duplexSupport && printQueue.processPdf) it.setDuplexModes(
                                    PrintAttributes.DUPLEX_MODE_NONE or PrintAttributes.DUPLEX_MODE_LONG_EDGE,
                                    if (printQueue.defaultDuplex) PrintAttributes.DUPLEX_MODE_LONG_EDGE
                                    else PrintAttributes.DUPLEX_MODE_NONE
                                )
                                else it.setDuplexModes(
                                    PrintAttributes.DUPLEX_MODE_NONE,
                                    PrintAttributes.DUPLEX_MODE_NONE
                                )
                            }

                    queuePrinterBuilder.setCapabilities(capabilitiesBuilder.build())
                }
            }
        }

        return queuePrinterBuilder.build()
    }
}
