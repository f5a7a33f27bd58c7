package ixvinia.net.androidprint.udp

enum class NetworkUdpMessageCommand {
    DISCOVER_IND, //What on near networks exist?
    DISCOVER_ARE_YOU_THERE,  //Request to all networks to answer, if they are part of a tenant
    DISCOVER_I_AM_HERE //Tells tenant where this network is placed
}
