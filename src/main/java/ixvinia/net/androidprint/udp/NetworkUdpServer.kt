/*
 * Finds the local network ID for a tenant over UDP broadcast. run binds port 21337 on all
 * interfaces, broadcasts a DISCOVER_ARE_YOU_THERE message carrying the tenant, then blocks until
 * NetworkUdpServerHandler closes the channel on a matching reply or the delay runs out. The result
 * is written to NetworkVariables.network. shutdown releases the event loop after use.
 */
package ixvinia.net.androidprint.udp

import android.text.format.DateUtils
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import io.netty.bootstrap.Bootstrap
import io.netty.buffer.Unpooled
import io.netty.channel.ChannelOption
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.DatagramPacket
import io.netty.channel.socket.nio.NioDatagramChannel
import io.netty.util.internal.SocketUtils
import java.net.InetAddress
import ixvinia.net.androidprint.PrintLogger

/**
 * Class for operating UDP communication
 *
 * @property tenant
 * @property broadcastAddress of AndroidApp
 * @property delay in seconds to wait for an answer
 */
class NetworkUdpServer(private val tenant: String, val broadcastAddress: InetAddress, val delay: Long) {

    /**
     * The same port is used for the local bind and as the broadcast destination.
     */
    private val port = 21337
    /**
     * A single-threaded event loop, reused by each run call until shutdown is called.
     */
    private val acceptGroup = NioEventLoopGroup(1)

    /**
     * Function responsible for domain-server communication
     */
    fun run() {
        val b = Bootstrap()
        b.group(acceptGroup)
            .channel(NioDatagramChannel::class.java)
            .option(ChannelOption.SO_BROADCAST, true)
            .option(ChannelOption.SO_REUSEADDR, true)
            .handler(NetworkUdpServerHandler(tenant))
        // sync blocks until the bind completes and rethrows any bind failure.
        val ch = b.bind(SocketUtils.socketAddress("0.0.0.0", port)).sync().channel()
        // The command is sent as its enum ordinal, so reordering NetworkUdpMessageCommand changes
        // the value sent on the wire.
        val msg = NetworkUdpMessage(cmd = NetworkUdpMessageCommand.DISCOVER_ARE_YOU_THERE.ordinal,tenantUID = tenant, wsUID = "ANDROID")
        val msgJ = jacksonObjectMapper().writeValueAsBytes(msg)

        ch.writeAndFlush(DatagramPacket(Unpooled.copiedBuffer(msgJ), SocketUtils.socketAddress(broadcastAddress.hostAddress, port))).sync()

        // The close future completes when the handler closes the channel. await returns false on
        // timeout, so a delay of 5 waits 5000 ms before the channel is closed here.
        if (!ch.closeFuture().await(delay * DateUtils.SECOND_IN_MILLIS)) {
            PrintLogger.log("IXVINIA-UDP No Network found after $delay seconds","INFO")
            ch.close().sync()
        }
    }

    fun shutdown() {
        acceptGroup.shutdownGracefully()
    }
}
