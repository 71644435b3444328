/*
 * Sends a UTF-8 request on one socket and returns the next string received on another, which
 * subscribes at construction to the given filters, by default all messages.
 */
package brilato.util

import org.zeromq.ZMQ
import java.nio.charset.StandardCharsets

class SubPubMessenger (val inputSocket: ZMQ.Socket, val outputSocket: ZMQ.Socket, subscriptionList: List<ByteArray> = listOf(MQUtils.acceptAllFilter)) {

  init {
    for (filter in subscriptionList) {
      inputSocket.subscribe(filter)
    }
  }

  fun request(message: String): String {
    outputSocket.send(message.toByteArray(StandardCharsets.UTF_8), 0)
    return inputSocket.recvStr(StandardCharsets.UTF_8) ?: MQUtils.SOCKET_ERROR
  }

}
