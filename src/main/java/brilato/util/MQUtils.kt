/*
 * Builds ZeroMQ sockets from one shared context with a single I/O thread, either connected or
 * bound to an endpoint, plus a helper that sends a UTF-8 string and waits for a string reply.
 */
package brilato.util

import org.zeromq.ZMQ
import java.nio.charset.StandardCharsets

object MQUtils {

  val context: ZMQ.Context = ZMQ.context(1)

  // An empty subscription filter matches every message
  val acceptAllFilter = "".toByteArray()
  fun getSocket(socketType: Int): ZMQ.Socket {
    return context.socket(socketType)
  }
  @JvmOverloads
  fun getConnectedSocket(socketType: Int, port: String, receiveTimeout:Int = -1): ZMQ.Socket {
    val socket = context.socket(socketType)
    // Negative values, including the default -1, keep the socket's own receive timeout.
    if (receiveTimeout >= 0)
      socket.receiveTimeOut = receiveTimeout
    socket.connect(port)
    return socket
  }

  fun getBoundedSocket(socketType: Int, port: String): ZMQ.Socket {
    val socket = context.socket(socketType)
    socket.bind(port)
    return socket
  }

  val SOCKET_ERROR = "socket error"

  fun ZMQ.Socket.sendAndReceiveStr(message: String): String {
    this.send(message.toByteArray(StandardCharsets.UTF_8), 0)
    // A null receive, such as after a receive timeout, becomes SOCKET_ERROR.
    return this.recvStr(StandardCharsets.UTF_8) ?: SOCKET_ERROR
  }




}
