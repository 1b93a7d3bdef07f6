package com.brivaza.smzj;

import com.ralsarex.netmsg.MsgConst;
import com.ralsarex.netmsg.NetMsgclient;
import com.ralsarex.netmsg.server.AnswerBean;
import com.ralsarex.netmsg.server.ReceiveMsg;
import com.ralsarex.netmsg.server.ReturnMsgBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stub.sms.SmsGateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The SMS client as the register and reset screens use it, against the stand-in gateway on this machine. */
public class NetMsgclientTest {
    private final BlockingQueue<AnswerBean> answers = new LinkedBlockingQueue<>();
    private final BlockingQueue<ReturnMsgBean> reports = new LinkedBlockingQueue<>();
    private final ReceiveMsg receiver = new ReceiveMsg() {
        @Override
        public void getAnswer(AnswerBean answerBean) {
            answers.add(answerBean);
        }

        @Override
        public void getReturnMsg(ReturnMsgBean returnMsgBean) {
            reports.add(returnMsgBean);
        }
    };

    /** A client as the register screen makes it, connected to the stand-in gateway. */
    private NetMsgclient client() {
        return new NetMsgclient().initParameters("203.0.113.1", 9005, "YOUR_ACCOUNT_ID", "YOUR_PASSWORD", receiver);
    }

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    /** Login answers 0, the message arrives as sent, and Parse hands the answer and the delivery report to ReceiveMsg. */
    @Test
    public void loginSendAndReport() throws Exception {
        NetMsgclient client = client();
        assertTrue(client.authenMsg(client));
        String text = "【水美镇江】您好，您的验证码为4821验证码有效期为五分钟";
        String seq = client.sendMsg(client, 0, "13800000001", text, 1);

        AnswerBean answer = answers.poll(10, TimeUnit.SECONDS);
        assertEquals(seq, answer.getSeqId());
        assertEquals("0", answer.getStatus());
        ReturnMsgBean report = reports.poll(10, TimeUnit.SECONDS);
        assertEquals(seq, report.sequenceId);
        assertEquals(answer.getMsgId(), report.getMsgId());
        assertEquals("13800000001", report.getReceiveNum());
        assertEquals("DELIVRD", report.msgStatus);
        SmsGateway.Sms sms = StandIns.gateway.delivered().get(0);
        assertEquals("13800000001", sms.receiver);
        assertEquals(text, sms.text);

        String proxied = "【水美镇江】代理短信";
        client.sendProxyMsg(client, 0, "13800000001", proxied, 0, "10690001", "1");
        answers.poll(10, TimeUnit.SECONDS);
        assertEquals(proxied, StandIns.gateway.delivered().get(1).text);
        client.closeConn();
    }

    /** After a lost connection reconnect logs in again on the new one, and the next message goes out on it. */
    @Test
    public void reconnectSendsOnTheNewConnection() throws Exception {
        NetMsgclient client = client();
        assertTrue(client.authenMsg(client));
        client.socket.close();
        client.reconnect();
        client.sendMsg(client, 0, "13800000001", "重连后的短信", 0);
        long end = System.currentTimeMillis() + 10000;
        while (StandIns.gateway.delivered().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals("重连后的短信", StandIns.gateway.delivered().get(0).text);
        client.closeConn();
    }

    /** A failed write gives no sequence id, and a login on a lost connection throws instead of crashing. */
    @Test
    public void socketErrorsReachTheCaller() throws Exception {
        NetMsgclient client = client();
        assertTrue(client.authenMsg(client));
        client.socket.shutdownOutput();
        assertEquals("", client.sendMsg(client, 0, "13800000001", "短信", 0));
        client.closeConn();

        NetMsgclient offline = client();
        offline.socket.close(); // the connection is lost before the login
        try {
            offline.authenMsg(offline);
            fail();
        } catch (IOException expected) {
        }
    }

    /** A text field before the result in a body reply is skipped whole, so the result is read. */
    @Test
    public void bodyReplyWithTextGivesItsResult() throws Exception {
        byte[] text = "提交成功".getBytes("gb2312");
        ByteBuffer reply = ByteBuffer.allocate(6 + 4 + text.length + 8);
        reply.putShort(MsgConst.NET_HEAD_BODY_RSP[0]).putShort((short) reply.capacity()).putShort(MsgConst.NET_HEAD_BODY_RSP[2]);
        reply.putShort((short) 11).putShort((short) (text.length + 4)).put(text);
        reply.putShort((short) 1).putShort((short) 8).putInt(0);
        assertEquals(0, new NetMsgclient().checkBodyResponse(reply.array()));
    }

    @Test
    public void refusedLogin() throws Exception {
        NetMsgclient client = new NetMsgclient().initParameters("203.0.113.10", 9005, "YOUR_SMS_ACCOUNT", "wrong", receiver);
        assertFalse(client.authenMsg(client));
    }
}
