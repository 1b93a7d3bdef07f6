package com.brivaza.smzj;

import com.ralsarex.netmsg.NetMsgclient;
import com.ralsarex.netmsg.server.AnswerBean;
import com.ralsarex.netmsg.server.ReceiveMsg;
import com.ralsarex.netmsg.server.ReturnMsgBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stub.sms.SmsGateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        NetMsgclient client = new NetMsgclient().initParameters("203.0.113.1", 9005, "YOUR_ACCOUNT_ID", "YOUR_PASSWORD", receiver);
        assertTrue(client.anthenMsg(client));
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
        client.closeConn();
    }

    @Test
    public void refusedLogin() throws Exception {
        NetMsgclient client = new NetMsgclient().initParameters("203.0.113.10", 9005, "YOUR_SMS_ACCOUNT", "wrong", receiver);
        assertFalse(client.anthenMsg(client));
    }
}
