/*
 * Ascending and descending sort directions, kept as a type separate from Direction.
 */
package ixvinia.net.androidprint.apiclient

enum class GlobalOrNetworkDirection {
    ASC,
    DESC
}
