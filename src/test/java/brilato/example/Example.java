/*
 * Runs each helper once and prints what it returns: the root and library paths, a properties file
 * given a default and an update and then saved, the temp folder cleaned, a request-reply round
 * trip, and a question answered through SubPubMessenger. Each messaging exchange binds the serving
 * sockets first. It then starts a one-shot peer thread and only then sends from the connected
 * side.
 */
package brilato.example;

import java.util.List;

import org.zeromq.ZMQ;

import brilato.util.FurhatUtil;
import brilato.util.MQUtils;
import brilato.util.PropertiesFile;
import brilato.util.SubPubMessenger;

/** Shows each job of the library once; run it with the README's example command. */
public class Example {

    public static void main(String[] args) throws Exception {
        MQUtils mq = MQUtils.INSTANCE;
        System.out.println("root folder: " + FurhatUtil.getRootDir());
        System.out.println("library file: " + FurhatUtil.getLibFile("zmq", "libjzmq.so"));

        PropertiesFile properties = new PropertiesFile("example.properties");
        properties.putDefault("greeting", "hello");
        boolean changed = properties.update("runs", 1);
        System.out.println(properties + " update changed: " + changed + ", saved: " + properties.save()
                + " to " + properties.getAbsolutePath());

        // Making temp/old first gives cleanTempFolder something to delete. The temp folder itself
        // is expected to stay.
        FurhatUtil.getRootDir("temp/old").mkdirs();
        FurhatUtil.cleanTempFolder();

        ZMQ.Socket reply = mq.getBoundedSocket(ZMQ.REP, "inproc://example");
        // The peer answers exactly one request by prefixing it, so "ping" comes back as "pong to
        // ping".
        new Thread(() -> reply.send("pong to " + reply.recvStr())).start();
        System.out.println("MQUtils reply: " + mq.sendAndReceiveStr(mq.getConnectedSocket(ZMQ.REQ, "inproc://example"), "ping"));

        ZMQ.Socket questions = mq.getBoundedSocket(ZMQ.PULL, "inproc://questions");
        ZMQ.Socket answers = mq.getBoundedSocket(ZMQ.PUB, "inproc://answers");
        new Thread(() -> answers.send("answer: " + questions.recvStr())).start();
        // The SUB socket gets the same kind of extra argument the tests pass when no answer may
        // come. The accept-all filter subscribes to every message the peer publishes.
        SubPubMessenger messenger = new SubPubMessenger(mq.getConnectedSocket(ZMQ.SUB, "inproc://answers", 2000),
                mq.getConnectedSocket(ZMQ.PUSH, "inproc://questions"), List.of(mq.getAcceptAllFilter()));
        Thread.sleep(300); // lets the subscription reach the publisher
        System.out.println("SubPubMessenger reply: " + messenger.request("time?"));
    }

}
