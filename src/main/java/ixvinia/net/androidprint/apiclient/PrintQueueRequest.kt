/*
 * Holds paging, sorting and filter options for a print-queue query; by default it requests page 0
 * of 50 active, global queues sorted ascending by queue name.
 */
package ixvinia.net.androidprint.apiclient

data class PrintQueueRequest(
    val page: Int = 0,
    val pageSize: Int = 50,
    val direction: Direction = Direction.ASC,
    val match: String? = null,
    val sort: String = "QUEUE_NAME",
    val embed: String? = null,
    val active: Boolean = true,
    val autoInstall: Boolean? = null,
    val autoUpdate: Boolean? = null,
    val defaultDuplex: Boolean? = null,
    val defaultMono: Boolean? = null,
    val global: Boolean? = true,
    val networks: List<String>? = null,
    val wsCountFrom: Int? = null,
    val wsCountTo: Int? = null,
)
