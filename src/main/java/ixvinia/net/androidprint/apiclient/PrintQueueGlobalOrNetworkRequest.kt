/*
 * Carries paging, sort and filter values for a queue listing, defaulting to page 0, 50 entries,
 * ascending by QUEUE_NAME, active, mobile-print queues.
 */
package ixvinia.net.androidprint.apiclient

data class PrintQueueGlobalOrNetworkRequest(
    val page: Int = 0,
    val pageSize: Int = 50,
    val direction: GlobalOrNetworkDirection = GlobalOrNetworkDirection.ASC,
    val sort: String = "QUEUE_NAME",
    val active: Boolean = true,
    val networks: List<String>? = null,
    val includeNetworks: List<String>? = null,
    val mobilePrint: Boolean? = true
)
