package ixvinia.net.androidprint.udp

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Class definition of UDP messages format
 *
 * @property networkUID
 * @property tenantUID
 * @property wsUID
 * @property cmd
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class NetworkUdpMessage @JsonCreator constructor(
        @JsonProperty("wsNetworkUID")
        val networkUID:String = "",
        @JsonProperty("tenantUID")
        val tenantUID:String = "",
        @JsonProperty("wsUID")
        val wsUID:String = "",
        @JsonProperty("cmd")
        val cmd: Int)
