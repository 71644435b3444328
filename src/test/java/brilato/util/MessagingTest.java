/*
 * Tests MQUtils and SubPubMessenger over inproc endpoints of the one shared instance. Each test
 * uses its own endpoint names, because every socket lives in the same context. Each test binds the
 * serving side, starts a peer thread that handles one exchange, then connects and sends. The 10000
 * ms timeout turns a blocked receive into a failure instead of a hang.
 */
package brilato.util;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.zeromq.ZMQ;

/** MQUtils and SubPubMessenger against peers on inproc:// sockets of the shared context. */
public class MessagingTest {

    private static final MQUtils MQ = MQUtils.INSTANCE;

    @Test(timeout = 10000)
    public void sendAndReceiveStrReturnsTheReply() throws InterruptedException {
        ZMQ.Socket reply = MQ.getBoundedSocket(ZMQ.REP, "inproc://reply");
        // Non-ASCII text is encoded as UTF-8 both ways, so "«hällo»" must come back as "réponse à
        // «hällo»" with every accent and guillemet intact.
        Thread peer = new Thread(() -> reply.send(("réponse à " + reply.recvStr(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8), 0));
        peer.start();
        ZMQ.Socket request = MQ.getConnectedSocket(ZMQ.REQ, "inproc://reply");
        assertEquals("réponse à «hällo»", MQ.sendAndReceiveStr(request, "«hällo»"));
        peer.join();
    }

    @Test(timeout = 10000)
    public void sendAndReceiveStrGivesSocketErrorWhenNobodyAnswers() {
        // The REP socket is bound but never reads, so with the limit of 200 the request is
        // expected to yield the socket-error value rather than block.
        MQ.getBoundedSocket(ZMQ.REP, "inproc://silent");
        ZMQ.Socket request = MQ.getConnectedSocket(ZMQ.REQ, "inproc://silent", 200);
        assertEquals(MQ.getSOCKET_ERROR(), MQ.sendAndReceiveStr(request, "anyone?"));
    }

    @Test(timeout = 10000)
    public void requestReturnsOnlyTheSubscribedTopic() throws InterruptedException {
        ZMQ.Socket questions = MQ.getBoundedSocket(ZMQ.PULL, "inproc://questions");
        ZMQ.Socket answers = MQ.getBoundedSocket(ZMQ.PUB, "inproc://answers");
        // The peer publishes "b:" before "a:". With only "a:" subscribed, the first reply is
        // dropped and request returns "a:time?".
        Thread peer = new Thread(() -> {
            String question = questions.recvStr(StandardCharsets.UTF_8);
            answers.send("b:" + question);
            answers.send("a:" + question);
        });
        peer.start();
        SubPubMessenger messenger = new SubPubMessenger(MQ.getConnectedSocket(ZMQ.SUB, "inproc://answers"),
                MQ.getConnectedSocket(ZMQ.PUSH, "inproc://questions"), List.of("a:".getBytes()));
        // A subscription reaches the publisher asynchronously, and anything published before it
        // arrives is lost.
        Thread.sleep(300); // lets the subscription reach the publisher
        assertEquals("a:time?", messenger.request("time?"));
        peer.join();
    }

    @Test(timeout = 10000)
    public void requestGivesSocketErrorWhenNoAnswerComes() {
        // Nobody binds the SUB endpoint and the PUB has no subscribers, so the question goes
        // nowhere and only the socket-error value can return.
        SubPubMessenger messenger = new SubPubMessenger(MQ.getConnectedSocket(ZMQ.SUB, "inproc://nowhere", 200),
                MQ.getBoundedSocket(ZMQ.PUB, "inproc://unheard"), List.of(MQ.getAcceptAllFilter()));
        assertEquals(MQ.getSOCKET_ERROR(), messenger.request("hello?"));
    }

}
