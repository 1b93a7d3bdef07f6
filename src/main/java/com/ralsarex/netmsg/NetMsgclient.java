/*
 * Implements a TCP client for a message gateway: it opens a socket, logs in, then writes request
 * packets built as a header of shorts copied from MsgConst followed by parameters in
 * type-length-value form (16-bit type, 16-bit length that counts its own 4 header bytes, then the
 * value). Login and recordQFS block for a fixed-size reply and parse an int result from it. The
 * other send methods only write and return their sequence number as nine digits. The expected
 * order is initParameters to connect, authenMsg to log in, start the Parse thread and start the
 * heartbeat, then any send method. The socket and lazily created streams are shared by every
 * method, and finalClose or closeConn reset them.
 */
package com.ralsarex.netmsg;

import com.ralsarex.netmsg.server.Parse;
import com.ralsarex.netmsg.server.ReceiveMsg;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.Calendar;

public class NetMsgclient implements Runnable {

    /**
     * Shared by every instance; getSeq advances it under the class lock, so two clients never get
     * the same value at the same moment.
     */
    public static int seq = 0;
    public static int flag = 0;
    public Socket socket;
    public Socket heartSocket;
    /**
     * Created on first use by send, send(data, rep_size, seqId) or send2 from whatever socket is
     * current; it must be nulled whenever the socket is replaced, or writes would go to the old
     * connection.
     */
    protected InputStream input = null;
    protected OutputStream output = null;
    public String ipAddress;
    public int port;
    public String username;
    public String password;
    public ReceiveMsg receiveMsg;
    /**
     * Set true by authenMsg's retry loop and by closeConn, and false by each retry in reconnect;
     * other code may read it.
     */
    public boolean isStoped = false;
    public static boolean result = false;
    // 设置后替换initParameters收到的网关地址和端口(指向本机网关)
    public static String gatewayHost;
    public static int gatewayPort;

    /*基础连接方法*/
    public void connect(String host, int port) throws IOException {
        // socket must be non-null; an already connected socket is left untouched, so calling this
        // twice is harmless.
        if (!socket.isConnected()) {
            SocketAddress address = new InetSocketAddress(host, port);
            socket.connect(address, 10000);
        }
    }

    /**
     * 短信网关重新连接
     */
    public NetMsgclient reconnect() {

        try {
            // Drops the old socket and nulls both streams first, so the next send wraps the new
            // socket's streams instead of the closed ones.
            finalClose();
            socket = new Socket();
            SocketAddress address = new InetSocketAddress(ipAddress, port);
            socket.connect(address, 10000);
            System.out.println("重新连接成功");
            // Result 0 means logged in; 4 starts a loop that reopens a fresh socket and logs in
            // again until the gateway answers 0; any other value is only printed.
            int isLogin = this.msgRequest(username, password);

            if (isLogin == 4) {
                do {
                    finalClose();
                    socket = new Socket();
                    socket.connect(address, 10000);
                    isLogin = this.msgRequest(username, password);
                    isStoped = false;
                }
                while (isLogin != 0);
            }
            else if (isLogin == 0) {

                System.out.println("重新登录成功");
            }
            else {
                System.out.println("网络异常,重新自动登录失败");
            }
            // Hands the current socket to a new heartbeat task, so the heartbeat runs on the new
            // connection. Any exception in this method is printed, and the client is still
            // returned.
            this.sendHeartBeat();
        }
        catch (Exception e1) {
            e1.printStackTrace();
        }
        return this;

    }

    /**
     * Only acts when a socket exists; after closing it, the socket and both streams are nulled so
     * a later reconnect or send starts clean.
     */
    public void finalClose() {
        try {
            if (socket != null) {
                socket.close();
                socket = null;
                input = null;
                output = null;
                if(socket==null) {
                    System.out.println("连接异常，尝试重新连接");
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as connect(host, port), but it uses the ipAddress and port stored by initParameters.
     */
    public void connect() throws IOException {
        if (!socket.isConnected()) {
            SocketAddress address = new InetSocketAddress(ipAddress, port);
            socket.connect(address, 10000);
        }
    }

    /**
     * The first login goes through the client passed in, while retries use this instance's socket
     * and credentials.
     */
    public boolean authenMsg(NetMsgclient netMsgclient) throws IOException {
        boolean isSuccess = true;
        int isLogin = netMsgclient.msgRequest(this.username, this.password);

        // On result 4, each pass closes this socket, opens a new one and logs in again until the
        // result is 0. The loop can therefore only end with 0, so false is returned only when the
        // first answer is neither 0 nor 4.
        if (isLogin == 4) {
            do {
                finalClose();
                isStoped = true;
                socket = new Socket();
                SocketAddress address = new InetSocketAddress(ipAddress, port);
                socket.connect(address, 10000);
                isLogin = this.msgRequest(this.username, this.password);
            }
            while (isLogin != 0);
        }
        if (isLogin != 0) {
            isSuccess = false;
        }
        // Starts the Parse thread for the passed client and then the heartbeat on this socket,
        // whatever the login result was.
        netMsgclient.run();
        this.sendHeartBeat();
        return isSuccess;
    }

    /**
     * A new HeartBeatInit is made on every call and bound to the socket current at that moment.
     */
    public void sendHeartBeat() throws IOException {
        HeartBeatInit heartBeatInit = new HeartBeatInit();
        heartBeatInit.initHeartBeatTask(this.socket);
    }

    /**
     * Builds the login packet: the header, then type 2 holding the account bytes in the platform
     * default charset, and type 3 holding NetMd5's digest of account + verifyCode. For account
     * "abc", a_length is 3 + 4 = 7 and the total is 6 + 7 + v_length.
     */
    public int msgRequest(String account, String verifyCode) throws IOException {
        short[] Pattern = MsgConst.NET_HEAD_REQ.clone();
        byte[] usrBuf = account.getBytes();
        byte[] pwdBuf = NetMd5.GetByteMD5(account + verifyCode);
        //get total lenth
        short length = 6;
        short a_length = (short) (usrBuf.length + 4);
        short v_length = (short) (pwdBuf.length + 4);
        // The sum is cast to short, so a total above 32767 wraps negative and ByteBuffer.allocate
        // throws IllegalArgumentException.
        length += (short) (a_length + v_length);

        //put head
        Pattern[1] = length;
        ByteBuffer byteBuf = ByteBuffer.allocate(length);
        for (int i = 0; i < Pattern.length; i++) {
            byteBuf.putShort(Pattern[i]);
        }

        byteBuf.putShort((short) 2);
        byteBuf.putShort(a_length);
        byteBuf.put(usrBuf);

        byteBuf.putShort((short) 3);
        byteBuf.putShort(v_length);
        byteBuf.put(pwdBuf);

        // The reply is read as exactly 14 bytes: 6 header bytes, a 2-byte type, a 2-byte length
        // and the 4-byte result that checkResponse takes at offset 10.
        byte[] rep = send(byteBuf.array(), 14);

        return checkResponse(rep);
    }

    /**
     * 短信接口发送短信 记录清分表
     * 1) 短信接口发送短信（记录清分）表:param_list(参数集)————长度t(16bit)，值v
     *
     * @param srcPhone
     *            源号码
     * @param recPhone
     *            接收号码
     * @param msg
     *            短信内容
     * @return 应答结果
     * @throws IOException
     */
    public int recordQFS(String srcPhone, String recPhone, String msg) throws IOException {
        // Packet layout: type 4 sequence (int, length 8), 6 recipient, 8 source, 7 message. Phone
        // numbers use the default charset and the message uses GBK, so each Chinese character
        // takes 2 bytes. For an 11-digit recipient, c_length is 15.
        short[] Pattern = MsgConst.NET_HEAD_BODY_REQ.clone();
        byte[] recPhoneBuf = recPhone.getBytes();
        byte[] srcPhoneBuf = srcPhone.getBytes();
        byte[] msgBuf = msg.getBytes("GBK");

        // getSeq gives a short counter from 1 to 999, not the time-based id that recordCommon
        // uses.
        int seq = getSeq();
        //get total lenth
        short length = 6;
        short a_length = 8;
        short c_length = (short) (recPhoneBuf.length + 4);
        short e_length = (short) (srcPhoneBuf.length + 4);
        short d_length = (short) (msgBuf.length + 4);
        length += (short) (a_length + c_length + d_length + e_length);

        //put head
        Pattern[1] = length;
        ByteBuffer byteBuf = ByteBuffer.allocate(length);
        for (int i = 0; i < Pattern.length; i++) {
            byteBuf.putShort(Pattern[i]);
        }

        byteBuf.putShort((short) 4);
        byteBuf.putShort(a_length);
        byteBuf.putInt(seq);

        byteBuf.putShort((short) 6);
        byteBuf.putShort(c_length);
        byteBuf.put(recPhoneBuf);

        byteBuf.putShort((short) 8);
        byteBuf.putShort(e_length);
        byteBuf.put(srcPhoneBuf);

        byteBuf.putShort((short) 7);
        byteBuf.putShort(d_length);
        byteBuf.put(msgBuf);

        // Unlike most senders, this one waits for a 22-byte reply and returns the int carried in
        // the reply's type 1 parameter, or -1.
        byte[] rep = send(byteBuf.array(), 22);

        return checkBodyResponse(rep);
    }

    /**
     * 短信接口发送短信 记录清分
     * 1) 短信接口发送短信（记录清分）:param_list(参数集)————长度t(16bit)，值v
     *    SET_FEE_MASK              0X0009   企业ID
     *    SMS_CONTENT               0X0007   信息内容
     *    RECV_NBR                  0X0006   接收号码
     *    SEQ                       0X0004   业务流水点
     * @param enterpriseId
     *            企业ID
     * @param recPhone
     *            接收号码
     * @param srcPhone
     *            主叫号码
     * @param msg
     *            短信内容
     * @return seqId
     * @throws IOException
     */
    public String recordLDF(int enterpriseId, String srcPhone, String recPhone, String msg) throws IOException {
        // Same parameters as recordQFS plus type 9 with the enterprise id as a 4-byte int, and in
        // a different order. Sequence type 4 and the enterprise id are fixed 8-byte parameters.
        short[] Pattern = MsgConst.NET_HEAD_BODY_REQ.clone();
        byte[] recPhoneBuf = recPhone.getBytes();
        byte[] srcPhoneBuf = srcPhone.getBytes();
        byte[] msgBuf = msg.getBytes("GBK");

        int seq = getSeq();
        //get total lenth
        short length = 6;
        short a_length = 8;
        short c_length = (short) (recPhoneBuf.length + 4);
        short d_length = (short) (msgBuf.length + 4);
        short e_length = 8;
        short f_length = (short) (srcPhoneBuf.length + 4);
        length += (short) (a_length + c_length + d_length + e_length + f_length);

        //put head
        Pattern[1] = length;
        ByteBuffer byteBuf = ByteBuffer.allocate(length);
        for (int i = 0; i < Pattern.length; i++) {
            byteBuf.putShort(Pattern[i]);
        }

        byteBuf.putShort((short) 4);
        byteBuf.putShort(a_length);
        byteBuf.putInt(seq);

        byteBuf.putShort((short) 6);
        byteBuf.putShort(c_length);
        byteBuf.put(recPhoneBuf);

        byteBuf.putShort((short) 7);
        byteBuf.putShort(d_length);
        byteBuf.put(msgBuf);

        byteBuf.putShort((short) 9);
        byteBuf.putShort(e_length);
        byteBuf.putInt(enterpriseId);

        byteBuf.putShort((short) 8);
        byteBuf.putShort(f_length);
        byteBuf.put(srcPhoneBuf);

        // No reply is read; the sequence is returned zero-padded to nine digits, so seq 42 gives
        // "000000042". The value 22 is passed but not used by this overload.
        return send(byteBuf.array(), 22, seq);

    }

    /**
     * 普通短信发送
     * 1) 普通短信
     *    发送类型    0x0005
     *    接收号码    0x0006
     *    短信内容    0x0007
     *    发送流水号  0x0004
     *    是否需要状态报告 0x000A 0-不需要 1-需要
     * @param sendType 短信网关发送类型
     * @param recPhone 接收号码
     * @param msg 短信内容
     * @param isNeedReport 是否需要状态报告 0-不需要 1-需要
     * @return 短信流水号
     * @throws IOException
     */
    public String recordCommon(int sendType, String recPhone, String msg, int isNeedReport)
            throws IOException{
        // Parameters in order: 4 sequence, 5 send type, 6 recipient, 7 message (GBK), 10 report
        // flag as a 4-byte int.
        short[] Pattern = MsgConst.NET_HEAD_BODY_REQ.clone();
        byte[] recPhoneBuf = recPhone.getBytes();
        byte[] msgBuf = msg.getBytes("GBK");

        // Time-based id from getSeqId, so the returned string encodes the send time plus the
        // counter.
        int seq = getSeqId();
        //get total lenth
        short length = 6;
        short a_length = 8;// 流水号
        short b_length = 8;// 发送类型
        short c_length = (short) (recPhoneBuf.length + 4);//接收号码
        short d_length = (short) (msgBuf.length + 4);//短信内容
        // 是否需要状态报告
        short e_length = 8;
        // With an 11-digit recipient and the message "你好" (4 GBK bytes): 6 + 8 + 8 + 15 + 8 + 8 =
        // 53 bytes.
        length += (short) (a_length + b_length + c_length + d_length + e_length );

        //put head
        Pattern[1] = length;
        ByteBuffer byteBuf = ByteBuffer.allocate(length);
        for (int i = 0; i < Pattern.length; i++) {
            byteBuf.putShort(Pattern[i]);
        }

        byteBuf.putShort((short) 4);//流水号
        byteBuf.putShort(a_length);
        byteBuf.putInt(seq);

        byteBuf.putShort((short) 5);//发送类型
        byteBuf.putShort(b_length);
        byteBuf.putInt(sendType);

        byteBuf.putShort((short) 6);//接收号码
        byteBuf.putShort(c_length);
        byteBuf.put(recPhoneBuf);

        byteBuf.putShort((short) 7);//短信内容
        byteBuf.putShort(d_length);
        byteBuf.put(msgBuf);

        //是否需要状态报告 0-不需要 1-需要
        byteBuf.putShort((short) 10);
        byteBuf.putShort(e_length);
        byteBuf.putInt(isNeedReport);

        // Only writes; the returned string is the nine-digit form of seq, not a gateway result.
        return send(byteBuf.array(), 47, seq);
    }

    /**
     * 代理短信发送
     * @param sendType 短信网关发送类型
     * @param recPhone 接收号码
     * @param msg 短信内容
     * @param isNeedReport 是否需要状态报告 0-不需要 1-需要
     * @param sendNum 主叫号码-主叫就是发送主体
     * @param connId 链接id
     * @return 系统流水号
     * @throws IOException
     */
    public String recordProxy(int sendType,String recPhone,String msg,int isNeedReport,
                                                  String sendNum, String connId)
            throws IOException{
        // The recordCommon layout followed by type 8 for the calling number and type 22 for the
        // connection id, both in the default charset.
        short[] Pattern = MsgConst.NET_HEAD_BODY_REQ.clone();
        byte[] recPhoneBuf = recPhone.getBytes();
        byte[] msgBuf = msg.getBytes("GBK");
        byte[] sendNumBuf = sendNum.getBytes();
        byte[] connIdBuf = connId.getBytes();

        int seq = getSeqId();
        //get total lenth
        short length = 6;
        short a_length = 8;// 流水号
        short b_length = 8;// 发送类型
        short c_length = (short) (recPhoneBuf.length + 4);//接收号码
        short d_length = (short) (msgBuf.length + 4);//短信内容
        // 是否需要状态报告
        short e_length = 8;
        short f_length = (short) (sendNumBuf.length + 4);//主叫号码
        short g_length = (short) (connIdBuf.length + 4);//链接id
        // Seven parameters plus the 6-byte header; as elsewhere, a total over 32767 wraps when
        // cast to short.
        length += (short) (a_length + b_length + c_length + d_length + e_length + f_length + g_length);

        //put head
        Pattern[1] = length;
        ByteBuffer byteBuf = ByteBuffer.allocate(length);
        for (int i = 0; i < Pattern.length; i++) {
            byteBuf.putShort(Pattern[i]);
        }

        byteBuf.putShort((short) 4);//流水号
        byteBuf.putShort(a_length);
        byteBuf.putInt(seq);

        byteBuf.putShort((short) 5);//发送类型
        byteBuf.putShort(b_length);
        byteBuf.putInt(sendType);

        byteBuf.putShort((short) 6);//接收号码
        byteBuf.putShort(c_length);
        byteBuf.put(recPhoneBuf);

        byteBuf.putShort((short) 7);//短信内容
        byteBuf.putShort(d_length);
        byteBuf.put(msgBuf);

        //是否需要状态报告 0-不需要 1-需要
        byteBuf.putShort((short) 10);
        byteBuf.putShort(e_length);
        byteBuf.putInt(isNeedReport);

        byteBuf.putShort((short) 8);
        byteBuf.putShort(f_length);
        byteBuf.put(sendNumBuf);

        byteBuf.putShort((short) 22);
        byteBuf.putShort(g_length);
        byteBuf.put(connIdBuf);


        // Returns the padded sequence without reading any reply.
        return send(byteBuf.array(), 47, seq);
    }

    /**
     * 短信接口发送短信
     * 1) 短信接口发送短信（记录清分）:param_list(参数集)————长度t(16bit)，值v
     *     SRC_NBR                    0X0008          原始号码
     *     SMS_CONTENT                0X0007          信息内容
     *     RECV_NBR                   0X0006          接收号码
     *     0X0017          逻辑编码
     * @param srcPhone
     *            原始号码
     * @param recPhone
     *            接收号码
     * @param feeNum
     *            逻辑编码
     * @param msg
     *            短信内容
     * @param isNeedReport
     *            是否需要状态报告 0-不需要 1-需要
     * @return 短信流水号
     * @throws IOException
     */
    public String sendLdf(String srcPhone, String recPhone, String feeNum, String msg, int isNeedReport) throws IOException {
        // Uses getSeq, so the returned id is at most 999 padded to nine digits. Parameters: 4
        // sequence, 6 recipient, 7 message (GBK), 23 feeNum, 8 source, 10 report flag.
        short[] Pattern = MsgConst.NET_HEAD_BODY_REQ.clone();
        byte[] recPhoneBuf = recPhone.getBytes();
        byte[] srcPhoneBuf = srcPhone.getBytes();
        byte[] feeNumBuf = feeNum.getBytes();
        byte[] msgBuf = msg.getBytes("GBK");

        int seq = getSeq();
        //get total lenth
        short length = 6;
        short a_length = 8;
        short c_length = (short) (recPhoneBuf.length + 4);
        short d_length = (short) (msgBuf.length + 4);
        short e_length = (short) (feeNumBuf.length + 4);
        short f_length = (short) (srcPhoneBuf.length + 4);
        // 是否需要状态报告
        short g_length = 8;
        length += (short) (a_length + c_length + d_length + e_length + f_length + g_length);

        //put head
        Pattern[1] = length;
        ByteBuffer byteBuf = ByteBuffer.allocate(length);
        for (int i = 0; i < Pattern.length; i++) {
            byteBuf.putShort(Pattern[i]);
        }

        byteBuf.putShort((short) 4);
        byteBuf.putShort(a_length);
        byteBuf.putInt(seq);

        byteBuf.putShort((short) 6);
        byteBuf.putShort(c_length);
        byteBuf.put(recPhoneBuf);

        byteBuf.putShort((short) 7);
        byteBuf.putShort(d_length);
        byteBuf.put(msgBuf);

        // feeNum goes out as type 23 in the default charset.
        byteBuf.putShort((short) 23);
        byteBuf.putShort(e_length);
        byteBuf.put(feeNumBuf);

        byteBuf.putShort((short) 8);
        byteBuf.putShort(f_length);
        byteBuf.put(srcPhoneBuf);

        //是否需要状态报告 0-不需要 1-需要
        byteBuf.putShort((short) 10);
        byteBuf.putShort(g_length);
        byteBuf.putInt(isNeedReport);

        return send(byteBuf.array(), 22, seq);
    }

    /**
     * 普通短信发送(带原始主叫号码)
     * 1) 普通短信
     *    发送类型    0x0005
     *    接收号码    0x0006
     *    短信内容    0x0007
     *    发送流水号  0x0004
     *    是否需要状态报告 0x000A 0-不需要 1-需要
     *    发送主体 0x0008
     * @param sendType 短信网关发送类型
     * @param srcNum 发送主体
     * @param recPhone 接收号码
     * @param msg 短信内容
     * @param isNeedReport 是否需要状态报告 0-不需要 1-需要
     * @return 短信流水号
     * @throws IOException
     */
    public String recordSrc(int sendType,String srcNum,String recPhone,String msg,int isNeedReport)
                            throws IOException{
        // The recordCommon layout with type 8 added last for the sending number.
        short[] Pattern = MsgConst.NET_HEAD_BODY_REQ.clone();
        byte[] recPhoneBuf = recPhone.getBytes();
        byte[] msgBuf = msg.getBytes("GBK");
        byte[] srcPhoneBuf = srcNum.getBytes();

        int seq = getSeqId();
        //get total lenth
        short length = 6;
        short a_length = 8;//流水号
        short b_length = 8;// 发送类型
        short c_length = (short) (recPhoneBuf.length + 4);//接收号码
        short d_length = (short) (msgBuf.length + 4);//短信内容
        short e_length = 8;// 是否需要状态报告
        short g_length = (short) (srcPhoneBuf.length + 4);//发送主体-主叫号码
        length += (short) (a_length + b_length + c_length + d_length + e_length + g_length);

        //put head
        Pattern[1] = length;
        ByteBuffer byteBuf = ByteBuffer.allocate(length);
        for (int i = 0; i < Pattern.length; i++) {
            byteBuf.putShort(Pattern[i]);
        }

        byteBuf.putShort((short) 4);
        byteBuf.putShort(a_length);
        byteBuf.putInt(seq);

        byteBuf.putShort((short) 5);//发送类型
        byteBuf.putShort(b_length);
        byteBuf.putInt(sendType);

        byteBuf.putShort((short) 6);//接收号码
        byteBuf.putShort(c_length);
        byteBuf.put(recPhoneBuf);

        byteBuf.putShort((short) 7);//短信内容
        byteBuf.putShort(d_length);
        byteBuf.put(msgBuf);

        byteBuf.putShort((short) 10);//是否需要状态报告 0-不需要 1-需要
        byteBuf.putShort(e_length);
        byteBuf.putInt(isNeedReport);

        byteBuf.putShort((short) 8);//发送主体-主叫号码
        byteBuf.putShort(g_length);
        byteBuf.put(srcPhoneBuf);

        // The result is getSeqId's value padded to nine digits; nothing is read back.
        return send(byteBuf.array(), 47, seq);
    }

    /**
     * 发送短信
     * @param netMsgclient 短信网关客户端
     * @param sendType 短信发送类型
     * @param recPhone 接收号码
     * @param msg 短信内容
     * @param isNeedReport 是否需要状态报告 0-不需要 1-需要
     * @return 仅代表短信请求（流水号）
     */
    public String sendMsg(NetMsgclient netMsgclient, int sendType, String recPhone, String msg, int isNeedReport) {
        // Stays "" when the send throws IOException, which is only printed; "16" is returned
        // instead when the client or its socket is missing or closed.
        String result = "";
        if (netMsgclient != null && netMsgclient.socket != null && !netMsgclient.socket.isClosed()) {
            try {
                // Sends through the client passed in, not through this instance.
                result = netMsgclient.recordCommon(sendType,recPhone,msg,isNeedReport);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        else {
            result = "16";
        }
        return result;
    }

    /**
     * 发送代理短信 传送主叫号码
     * @param netMsgclient 短信网关客户端
     * @param sendType 短信发送类型
     * @param recPhone 接收号码
     * @param msg 短信内容
     * @param isNeedReport 是否需要状态报告 0-不需要 1-需要
     * @param sendNum 主叫号码-主叫就是发送主体
     * @param connId 链接id
     * @return 仅代表短信请求（流水号）
     */
    public String sendProxyMsg(NetMsgclient netMsgclient,int sendType,String recPhone,String msg,int isNeedReport,
                               String sendNum, String connId) {
        // Same guard and results as sendMsg: "16" when there is no usable socket, "" after a
        // printed IOException, otherwise the padded sequence.
        String result = "";
        if (netMsgclient != null && netMsgclient.socket != null && !netMsgclient.socket.isClosed()) {
            try {
                result = netMsgclient.recordProxy(sendType,recPhone,msg,isNeedReport,sendNum,connId);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        else {
            result = "16";
        }
        return result;
    }

    /**
     * 发送短信(传主叫号码)
     * @param netMsgclient 短信网关客户端
     * @param sendType 短信发送类型
     * @param srcNum 发送主体-主叫号码
     * @param recPhone 接收号码
     * @param msg 短信内容
     * @param isNeedReport 是否需要状态报告 0-不需要 1-需要
     * @return 仅代表短信请求（流水号）
     */
    public String sendMsgWithSrcNum(NetMsgclient netMsgclient,int sendType,String srcNum,String recPhone,String msg,int isNeedReport) {
        // Guarded like sendMsg and delegating to recordSrc on the passed client.
        String result = "";
        if (netMsgclient != null && netMsgclient.socket != null && !netMsgclient.socket.isClosed()) {
            try {
                result = netMsgclient.recordSrc(sendType,srcNum,recPhone,msg,isNeedReport);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        else {
            result = "16";
        }
        return result;
    }

    /**
     * 代理短信发送传入所需回执的手机号
     * @param netMsgclient 短信网关客户端
     * @param sendType 短信发送类型
     * @param recPhone 接收号码
     * @param msg 短信内容
     * @param isNeedReport 是否需要状态报告 0-不需要 1-需要
     * @param mobile 传入所需回执的手机号
     * @return 仅代表短信请求（流水号）
     */
    public String sendProxyMsgMobile(NetMsgclient netMsgclient,int sendType,String recPhone,String msg,
                                                                     int isNeedReport, String mobile) {
        // Guarded like sendMsg and delegating to recordProxyMobile on the passed client.
        String result = "";
        if (netMsgclient != null && netMsgclient.socket != null && !netMsgclient.socket.isClosed()) {
            try {
                result = netMsgclient.recordProxyMobile(sendType,recPhone,msg,isNeedReport,mobile);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        else {
            result = "16";
        }
        return result;
    }

    /**
     * 代理短信发送(传入所需回执的手机号)
     */
    public String recordProxyMobile(int sendType,String recPhone,String msg,int isNeedReport,String mobile)
            throws IOException{
        // The recordCommon layout followed by type 24, which carries the mobile number in the
        // default charset.
        short[] Pattern = MsgConst.NET_HEAD_BODY_REQ.clone();
        byte[] recPhoneBuf = recPhone.getBytes();
        byte[] msgBuf = msg.getBytes("GBK");
        byte[] mobileBuf = mobile.getBytes();

        int seq = getSeqId();
        //get total lenth
        short length = 6;
        short a_length = 8;// 流水号
        short b_length = 8;// 发送类型
        short c_length = (short) (recPhoneBuf.length + 4);//接收号码
        short d_length = (short) (msgBuf.length + 4);//短信内容
        // 是否需要状态报告
        short e_length = 8;

        short g_length = (short) (mobileBuf.length + 4);//所需回执的手机号
        // There is no f parameter; the total is the six lengths listed plus the 6-byte header.
        length += (short) (a_length + b_length + c_length + d_length + e_length + g_length);

        //put head
        Pattern[1] = length;
        ByteBuffer byteBuf = ByteBuffer.allocate(length);
        for (int i = 0; i < Pattern.length; i++) {
            byteBuf.putShort(Pattern[i]);
        }

        byteBuf.putShort((short) 4);//流水号
        byteBuf.putShort(a_length);
        byteBuf.putInt(seq);

        byteBuf.putShort((short) 5);// 发送类型
        byteBuf.putShort(b_length);
        byteBuf.putInt(sendType);

        byteBuf.putShort((short) 6);//接收号码
        byteBuf.putShort(c_length);
        byteBuf.put(recPhoneBuf);

        byteBuf.putShort((short) 7);//短信内容
        byteBuf.putShort(d_length);
        byteBuf.put(msgBuf);

        //是否需要状态报告 0-不需要 1-需要
        byteBuf.putShort((short) 10);
        byteBuf.putShort(e_length);
        byteBuf.putInt(isNeedReport);

        byteBuf.putShort((short) 24);//所需回执的手机号
        byteBuf.putShort(g_length);
        byteBuf.put(mobileBuf);

        return send(byteBuf.array(), 47, seq);
    }

    /**
     * Builds an id as hhmmss followed by the three-digit counter. At 14:05:09 with counter 7, time
     * is 140509 and the result is 140509007. At 00:00:05 with counter 42 it is 5042, because the
     * hour and minute add no digits. The largest value, 235959999, fits in an int.
     */
    public int getSeqId() {
        Calendar cal = Calendar.getInstance();
        long hour = cal.get(Calendar.HOUR_OF_DAY);
        long minute = cal.get(Calendar.MINUTE);
        long second = cal.get(Calendar.SECOND);
        long time = (hour * 10000) + (minute * 100) + (second);
        int seq = getSeq();
        String seqStr = getFormatNum(seq, 3);
        return Integer.parseInt(time + seqStr);
    }

    /**
     * Cycles 1, 2, ... 999, then 1 again; since the field starts at 0, the first call returns 1.
     */
    public static synchronized int getSeq() {
        if (seq >= 999) {
            seq = 1;
        }
        else {
            seq++;
        }
        return seq;
    }

    /**
     * Left-pads with '0' up to len characters, then keeps only the last len characters: (7, 3)
     * gives "007" and (12345, 3) gives "345".
     */
    public static String getFormatNum(long data, int len) {
        String lenStr = data + "";
        while (lenStr.length() < len) {
            lenStr = "0" + lenStr;
        }

        if (lenStr.length() > len) {
            lenStr = lenStr.substring(lenStr.length() - len, lenStr.length());
        }
        return lenStr;
    }

    /**
     * Writes four big-endian bytes per short from its int value after sign extension: 0x1234
     * becomes 00 00 12 34 and -1 becomes FF FF FF FF.
     */
    public byte[] ints2bytes(short[] num) {
        byte[] b = new byte[num.length * 4];
        for (int i = 0; i < num.length; i++) {
            for (int j = 0; j < 4; j++) {
                b[i * 4 + j] = (byte) (num[i] >>> (24 - j * 8));
            }
        }
        return b;
    }

    /*对指令进行实际发送*/
    protected byte[] send(byte[] data, int rep_size) throws IOException {
        // Writes the whole packet and then blocks until rep_size bytes of reply arrive.
        byte[] rep = null;

        try {
            // The streams are created once per socket and reused; finalClose and closeConn null
            // them so a new socket gets new streams.
            if (input == null)
                input = new DataInputStream(socket.getInputStream());
            if (output == null)
                output = new DataOutputStream(socket.getOutputStream());
            output.write(data);
            output.flush();
        }
        catch (SocketException e) {
            e.printStackTrace();
            throw e;
        }

        rep = new byte[rep_size];

        // 最多等待15秒应答
        int Timeout = 15 * 1000;
        while (input.available() < rep_size && Timeout > 0) {
            try {
                Thread.sleep(5000);
                Timeout -= 5000;
            }
            catch (InterruptedException e) {
                break;
            }
        }
        // readFully blocks past the timeout if the bytes are still missing, and throws
        // EOFException if the stream ends first.
        new DataInputStream(input).readFully(rep);

        return rep;

    }

    /*对指令进行实际发送*/
    protected String send(byte[] data, int rep_size, int seqId) throws IOException {
        // Write-only variant that shares the cached streams with the other send; rep_size is
        // ignored.
        try {
            if (input == null)
                input = new DataInputStream(socket.getInputStream());
            if (output == null)
                output = new DataOutputStream(socket.getOutputStream());
            output.write(data);
            output.flush();
        }
        catch (SocketException e) {
            e.printStackTrace();
            throw e;
        }
        // The return value is seqId padded or cut to nine digits, computed locally and not taken
        // from the gateway.
        String returnValue = getFormatNum(seqId,9);

        return returnValue;

    }

    /**
     * Creates streams from the socket argument only when none are cached yet. Returns a
     * zero-filled array of rep_size bytes, since nothing is read back.
     */
    protected byte[] send2(byte[] data, int rep_size, Socket socket) throws IOException {
        try {
            if (input == null)
                input = new DataInputStream(socket.getInputStream());
            if (output == null)
                output = new DataOutputStream(socket.getOutputStream());
            output.write(data);
            output.flush();
        }
        catch (SocketException e) {
            Socket socket1 = new Socket();
            SocketAddress address = new InetSocketAddress(ipAddress, port);
            socket1.connect(address, 10000);
            output.write(data);
            output.flush();
        }

        byte[] rep = new byte[rep_size];

        return rep;
    }

    public NetMsgclient initParameters(String ipAddress, int port, String username, String password, ReceiveMsg receiveMsg) {
        // When the static overrides are set, they take precedence over the address and port passed
        // in.
        if (gatewayHost != null) ipAddress = gatewayHost;
        if (gatewayPort != 0) port = gatewayPort;
        this.ipAddress = ipAddress;
        this.port = port;
        this.username = username;
        this.password = password;
        this.receiveMsg = receiveMsg;
        // Reuses an existing socket; calling this on a socket that is already connected makes
        // connect throw, which is caught and printed below.
        if (socket == null)
            socket = new Socket();
        SocketAddress address = new InetSocketAddress(ipAddress, port);
        try {
            // Connection failures are printed and not thrown, so the caller may get back a client
            // whose socket is not connected.
            socket.connect(address, 10000);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public static void main(String[] args) {
    }

    /**
     * Returns the int after the header and one type-length pair when the third header short
     * matches MsgConst.NET_HEAD_RSP[2], otherwise -1.
     */
    public int checkHeadResponse(byte[] rep) {
        int ret = -1;
        ByteBuffer buf = ByteBuffer.wrap(rep);
        buf.getShort();
        buf.getShort();
        short headType = buf.getShort();
        if (headType == MsgConst.NET_HEAD_RSP[2]) {
            buf.getShort();
            buf.getShort();
            ret = buf.getInt();
        }
        return ret;
    }

    /**
     * After the 6-byte header, walks the parameters until the buffer is empty. Type 1 sets the
     * result, type 11 is decoded as GB2312 text and then dropped, and every other type is skipped
     * by its length minus 4.
     */
    public int checkBodyResponse(byte[] rep) {
        int ret = -1;
        ByteBuffer buf = ByteBuffer.wrap(rep);
        buf.getShort();
        buf.getShort();
        short headType = buf.getShort();
        // Any other header type returns -1 without reading further; -1 is also returned when no
        // type 1 parameter is present.
        if (headType == MsgConst.NET_HEAD_BODY_RSP[2]) {
            //正确应答。
            while(buf.remaining()>0){
                short type = buf.getShort();
                if(type == 1){
                    // 返回结果
                    buf.getShort();
                    ret = buf.getInt();
                }else if(type == 11){
                    // 返回信息
                    short length = buf.getShort();
                   // The length includes the 4 type-and-length bytes, so the text is length - 4
                   // bytes long. A length that runs past the buffer's end throws
                   // BufferUnderflowException.
                   byte[] text = new byte[length-4];
                   buf.get(text);
                   try {
                        Charset set = Charset.forName("gb2312");
                        CharsetDecoder decoder = set.newDecoder();
                        decoder.decode(ByteBuffer.wrap(text)).toString();
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                else{
                    short length = buf.getShort();
                    // Skips the value, for example 11 bytes for a type 6 parameter with length 15.
                    buf.position(buf.position() + length - 4);
                }
            }
            return ret;
        }
        return ret;
    }

    public String checkNeedBodyResponse(byte[] rep){
        // Always "0", whatever the reply holds.
        return "0";
    }

    /**
     * Reads the int at byte offset 10 without checking the header type, so it needs at least 14
     * bytes, which is the size msgRequest reads.
     */
    public int checkResponse(byte[] rep) {
        ByteBuffer buf = ByteBuffer.wrap(rep);
        buf.getShort();
        buf.getShort();
        buf.getShort();
        buf.getShort();
        buf.getShort();
        int ret = buf.getInt();

        return ret;
    }

    /**
     * Marks the client stopped; the socket and streams are closed and nulled only if the socket
     * exists and was connected, and close errors are ignored.
     */
    public void closeConn() {
        isStoped = true;
        if (socket != null && socket.isConnected()) {
            try {
                socket.close();
                socket=null;
            }
            catch (IOException e) {
            }

            try {
                if (input != null) {
                    input.close();
                    input = null;
                }
            }
            catch (IOException e) {
            }
            try {
                if (output != null) {
                    output.close();
                    output = null;
                }
            }
            catch (IOException e) {
            }

        }

    }

    /**
     * Each call starts a new Parse thread bound to this client and returns at once; a failure to
     * start is only printed.
     */
    @Override
    public void run() {
        try {
            Parse parse = new Parse(this);
            Thread parThread = new Thread(parse);
            parThread.start();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has an empty body and does nothing.
     */
    public void run2(NetMsgclient netMsgclient) {
    }
}
