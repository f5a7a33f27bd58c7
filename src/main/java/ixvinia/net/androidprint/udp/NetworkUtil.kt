package ixvinia.net.androidprint.udp

import android.net.DhcpInfo
import android.net.LinkProperties
import java.net.Inet4Address
import java.net.InetAddress

/**
 * Object for getting and setting variables needed for UDP communication and parsing them
 *
 */
object NetworkUtil {
    fun getBroadcastAddress(dhcpInfo: DhcpInfo): InetAddress {
        val broadcast = (dhcpInfo.ipAddress and dhcpInfo.netmask
                or dhcpInfo.netmask.inv())
        val quads = ByteArray(4)
        for (k in 0..3) quads[k] = (broadcast shr k * 8 and 0xFF).toByte()
        return InetAddress.getByAddress(quads)
    }

    fun getBroadcastAddress(linkProperties: LinkProperties): InetAddress? {
        val ipv4LinkAddress = linkProperties.linkAddresses.firstOrNull { it.address is Inet4Address } ?: return null

        val address = ipv4LinkAddress.address
        val netmask = prefixLengthToNetmask(ipv4LinkAddress.prefixLength)

        // Calculate broadcast: (IP & netmask) | ~netmask
        val broadcast = (address!!.ipAddressToInt() and netmask) or netmask.inv()

        // Convert int to InetAddress (most significant byte first)
        val quads = ByteArray(4)
        for (i in 0..3) quads[i] = (broadcast shr ((3 - i) * 8) and 0xFF).toByte()
        return InetAddress.getByAddress(quads)
    }

    private fun InetAddress.ipAddressToInt(): Int {
        var result = 0
        for (b in address) {
            result = result shl 8 or (b.toInt() and 0xFF)
        }
        return result
    }

    /**
     * Function for tenant variable formatting (extracting final part of link)
     *
     * @param tenantLink to Ixvinia tenant
     * @return tenantLink - latest part of it
     */
    fun formatTenantLink(tenantLink: String):String{
        return tenantLink.split("/").last()
    }

    private fun prefixLengthToNetmask(prefixLength: Int): Int {
        return -1 shl 32 - prefixLength
    }
}
