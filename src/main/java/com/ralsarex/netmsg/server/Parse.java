/*
 * Reads frames from the socket that the client held when this Parse was built, until the client
 * sets isStoped or a read throws IOException. A frame is three big-endian shorts (version, total
 * length, type) followed by a body of parameters. Each parameter has a two-byte tag and a two-byte
 * length that counts its own four-byte head. The parameters of the current frame go into a map
 * that is reused for every frame. str, num and seq read from that map by tag to fill the bean that
 * is passed to the client's receiveMsg. Frames of any other type are read in full and then
 * dropped.
 */
package com.ralsarex.netmsg.server;

import com.ralsarex.netmsg.MsgConst;
import com.ralsarex.netmsg.NetMsgclient;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 接收网关下发的报文(头 + TLV参数), 交给客户端的ReceiveMsg, 直到客户端停止或连接关闭.
 * 参数: 1 结果(int), 4 流水号(int), 6 接收号码, 7 短信内容, 8 发送号码, 12 消息ID, 13 提交时间,
 * 14 发送时间, 15 状态, 16 错误码(int), 17 接收时间; 字符串均为GBK
 */
public class Parse implements Runnable {

    private final NetMsgclient client;
    /** 本线程读的连接; 重连后客户端换了连接, 本线程随旧连接结束 */
    private final Socket socket;
    private final Map<Integer, byte[]> params = new HashMap<Integer, byte[]>();

    public Parse(NetMsgclient client) {
        this.client = client;
        this.socket = client.socket;
    }

    @Override
    public void run() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            // The flag is checked only between frames. A thread blocked in a read stops when data
            // arrives or the socket closes.
            while (!client.isStoped) {
                // The version short is read and not checked.
                in.readShort();
                // The length counts the six-byte header. For example, a length of 30 leaves a
                // 24-byte body.
                byte[] body = new byte[in.readUnsignedShort() - 6];
                short type = in.readShort();
                in.readFully(body);
                // Clearing the map here stops a parameter from the previous frame from showing up
                // in this one.
                params.clear();
                ByteBuffer buf = ByteBuffer.wrap(body);
                // A tail of fewer than four bytes is ignored. If a tag appears twice, its last
                // value wins.
                while (buf.remaining() >= 4) {
                    int tag = buf.getShort();
                    // For example, a parameter length of 8 leaves a 4-byte value, such as an int.
                    byte[] value = new byte[buf.getShort() - 4];
                    buf.get(value);
                    params.put(tag, value);
                }
                // 0x8002 as a short is negative, and the type read from the stream is too, so the
                // comparison holds.
                if (type == MsgConst.NET_HEAD_BODY_RSP[2]) {
                    AnswerBean answer = new AnswerBean();
                    answer.seqId = seq();
                    answer.status = num(1);
                    answer.msgId = str(12);
                    client.receiveMsg.getAnswer(answer);
                } else if (type == MsgConst.NET_HEAD_REPORT[2]) {
                    ReturnMsgBean report = new ReturnMsgBean();
                    report.sequenceId = seq();
                    report.msgId = str(12);
                    report.sendNum = str(8);
                    report.receiveNum = str(6);
                    report.submitTime = str(13);
                    report.sendTime = str(14);
                    report.msgStatus = str(15);
                    // The error code is read as a big-endian four-byte int.
                    report.msgErrStatus = params.containsKey(16) ? ByteBuffer.wrap(params.get(16)).getInt() : 0;
                    client.receiveMsg.getReturnMsg(report);
                } else if (type == MsgConst.NET_HEAD_UP_MSG[2]) {
                    UpMsgBean up = new UpMsgBean();
                    up.sequenceId = seq();
                    up.sendNum = str(8);
                    up.receiveNum = str(6);
                    up.msgRecTime = str(17);
                    up.msgContent = str(7);
                    client.receiveMsg.getUpMsg(up);
                }
            }
        } catch (IOException e) {
            // 连接已关闭
        }
    }

    /**
     * Returns null, not an empty string, when the tag is missing.
     */
    private String str(int tag) {
        return params.containsKey(tag) ? new String(params.get(tag), Charset.forName("GBK")) : null;
    }

    /**
     * Turns the first four bytes of the value into decimal text. For example, 00 00 00 01 becomes
     * "1". A missing tag gives null.
     */
    private String num(int tag) {
        return params.containsKey(tag) ? String.valueOf(ByteBuffer.wrap(params.get(tag)).getInt()) : null;
    }

    /** 流水号, 与sendMsg返回值同格式 */
    private String seq() {
        return params.containsKey(4) ? NetMsgclient.getFormatNum(ByteBuffer.wrap(params.get(4)).getInt(), 9) : null;
    }
}
