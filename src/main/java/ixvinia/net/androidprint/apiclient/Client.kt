/*
 * Retrofit interface for the print API: each annotated method builds a Call that the caller
 * executes or enqueues. Every method except uploadJob takes its target through @Url, so the caller
 * supplies the full link rather than a fixed path.
 */
package ixvinia.net.androidprint.apiclient

import java.io.IOException
import java.io.InputStream
import okhttp3.Response
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The REST client to the cloudprint API.
 */
interface Client {

    @GET
    fun getTenant(
            @Url url: String?
    ): Call<Tenant>

    @GET
    fun getTenantAsString(
            @Url url: String?
    ): Call<String?>

    @GET
    fun getTenantAsHalResource(
            @Url url: String?
    ): Call<FromHalResource?>

    @GET
    fun getUser(
            @Url url: String?
    ): Call<TenantUser?>

    /**
     * With defaults the request carries embed=queues, filterByGroups=true and global=true;
     * Retrofit repeats networks once per list entry, so the empty default adds no networks
     * parameter.
     */
    @GET
    fun getPrinters(
        @Url url: String,
        @Query("embed") embed: String = "queues",
        @Query("filterByGroups") filterByGroups: Boolean = true,
        @Query("global") global: Boolean = true,
        @Query("networks") networks: List<String> = emptyList()
    ): Call<PrinterList>

    @GET
    fun getPrinter(
            @Url url: String?
    ): Call<Printer?>

    /**
     * Unlike the others, it has no Retrofit annotations and returns an OkHttp Response instead of
     * a Call, taking the body as an InputStream plus a header map.
     */
    @Throws(IOException::class)
    fun uploadJob(
            url: String,
            upload: InputStream,
            headers: Map<String, String>
    ): Response


    @GET
    fun confirmUpload(
            @Url url: String?
    ): Call<PrintJob?>

    /**
     * Form-encoded; enums go out by name, so defaults send copies=1, color=false and duplex=NONE,
     * while sourceDeviceType and releaseImmediately must always be passed.
     */
    @FormUrlEncoded
    @POST
    fun createPrintJob(
        @Url url: String,
        @Field("printer") printerId: String,
        @Field("queue") queueId: String,
        @Field("jobName") jobName: String,
        @Field("copies") copies: Int = 1,
        @Field("color") color: Boolean = false,
        @Field("duplex") duplex: Duplex = Duplex.NONE,
        @Field("sourceDeviceType") sourceDeviceType: SourceDeviceType,
        @Field("releaseImmediately") releaseImmediately: Boolean,
    ): Call<PrintJob?>

    @POST
    fun getPrintQueues(
        @Url url: String,
        @Body request: PrintQueueRequest
    ): Call<PrintQueues?>

    @GET
    fun getPrintQueue(
            @Url url: String?
    ): Call<PrintQueue?>

    /**
     * Retrofit leaves the network query parameter out when network is null.
     */
    @GET
    fun getAndroidPrintQueues(
            @Url url: String,
            @Query("network") network: String?
    ): Call<AndroidPrinterQueueList>

    @GET
    fun getPrintJob(
            @Url url: String?
    ): Call<PrintJob?>

    @POST
    fun releasePrintJob(
            @Url url: String?,
            @Body releaseRequest: List<PrintjobReleaseRequest>?
    ): Call<PrintJob?>

    @POST
    fun getPrintQueuesGlobalOrNetwork(
            @Url url: String,
            @Body request: PrintQueueGlobalOrNetworkRequest
    ): Call<PrintQueues?>
}
