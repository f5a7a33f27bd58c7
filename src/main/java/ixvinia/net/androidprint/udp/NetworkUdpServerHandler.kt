/*
 * Handles each incoming datagram on the discovery channel by reading it as a JSON
 * NetworkUdpMessage. A reply counts as a match when it has the same tenant, a non-blank networkUID
 * and any command other than DISCOVER_ARE_YOU_THERE. On a match, the network ID is stored in
 * NetworkVariables and the channel is closed, which ends the wait in NetworkUdpServer.run.
 */
package ixvinia.net.androidprint.udp

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import io.netty.channel.ChannelHandler
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.socket.DatagramPacket
import io.netty.util.CharsetUtil
import ixvinia.net.androidprint.PrintLogger

/**
 * Handler for UDP server
 *
 * @property tenant
 */
@ChannelHandler.Sharable
class NetworkUdpServerHandler(val tenant: String) : SimpleChannelInboundHandler<DatagramPacket?>() {

    /**
     * Function for handling received messages
     *
     * @param ctx
     * @param msg from server
     */
    override fun channelRead0(ctx: ChannelHandlerContext?, msg: DatagramPacket?) {
        msg?.let {
            val om = jacksonObjectMapper()
            val json = it.content().toString(CharsetUtil.UTF_8)
            // If parsing fails, the exception goes to exceptionCaught.
            val response = om.readValue<NetworkUdpMessage>(json)
            // The request that run broadcasts has a blank networkUID and the
            // DISCOVER_ARE_YOU_THERE command. If it comes back to this socket, it fails this test
            // and is only logged.
            if (tenant == response.tenantUID && response.networkUID.isNotBlank() && NetworkUdpMessageCommand.DISCOVER_ARE_YOU_THERE.ordinal != response.cmd) {
                PrintLogger.log("IXVINIA-UDP Network found: ${response.networkUID}","INFO")
                NetworkVariables.network = response.networkUID
                ctx?.close()
            }else{
                PrintLogger.log("IXVINIA-UDP $response","INFO")
                PrintLogger.log("IXVINIA-UDP Received irrelevant message, networkUID: ${response.networkUID}, tenantUID: ${response.tenantUID}, wsUID: ${response.wsUID}, cmd: ${response.cmd}","INFO")
            }
        }
    }

    /**
     * Any error closes the channel, so run stops waiting early and NetworkVariables.network keeps
     * its earlier value.
     */
    @Suppress("OverridingDeprecatedMember")
    override fun exceptionCaught(ctx: ChannelHandlerContext?, cause: Throwable?) {
    PrintLogger.log("IXVINIA-UDP Exception while getting Network via UDP","INFO")
        ctx?.close()
    }


}
