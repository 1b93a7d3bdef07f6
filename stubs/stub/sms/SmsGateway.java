/*
 * Stand-in for the SMS gateway (another operator's server) that com.ralsarex.netmsg.NetMsgclient talks to: a small
 * working gateway on this machine, speaking the framing of NetMsgclient and MsgConst (header {version, length, type},
 * then TLVs {tag, length incl. 4, value}). It answers logins (result 0 when the MD5 of account + password matches a
 * configured account, else 1 and the connection is closed), answers each submitted message and sends the delivery
 * report asked for, answers heartbeats, and prints and keeps every message it delivers (receiver + text).
 */
package stub.sms;

import com.ralsarex.netmsg.MsgConst;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class SmsGateway {

    /** The accounts the app's two fragments log in with. */
    public static final String[] DEFAULT_ACCOUNTS = {"YOUR_ACCOUNT_ID", "YOUR_PASSWORD", "YOUR_SMS_ACCOUNT", "YOUR_SMS_PASSWORD"};
    private static final Charset GBK = Charset.forName("GBK");

    /** A delivered message. */
    public static class Sms {
        public final String receiver;
        public final String text;

        Sms(String receiver, String text) {
            this.receiver = receiver;
            this.text = text;
        }

        @Override
        public String toString() {
            return receiver + ": " + text;
        }
    }

    private final ServerSocket server;
    private final Map<String, String> accounts = new HashMap<>();
    private final List<Sms> delivered = new CopyOnWriteArrayList<>();
    private final List<Socket> connections = new CopyOnWriteArrayList<>();
    private final AtomicInteger msgIds = new AtomicInteger();

    /** Listens on 127.0.0.1:port (0 = a free port); accountsAndPasswords = account1, password1, account2, ... */
    public SmsGateway(int port, String... accountsAndPasswords) throws IOException {
        for (int i = 0; i + 1 < accountsAndPasswords.length; i += 2) {
            accounts.put(accountsAndPasswords[i], accountsAndPasswords[i + 1]);
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "sms-gateway");
        t.setDaemon(true);
        t.start();
    }

    public static SmsGateway start(int port) throws IOException {
        return new SmsGateway(port, DEFAULT_ACCOUNTS);
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Messages delivered so far, oldest first. */
    public List<Sms> delivered() {
        return new ArrayList<>(delivered);
    }

    public void stop() {
        try {
            server.close();
            for (Socket s : connections) {
                s.close();
            }
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                connections.add(s);
                Thread t = new Thread(() -> serve(s), "sms-gateway-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        String account = null;
        try (Socket c = s) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            while (true) {
                in.readShort();
                byte[] body = new byte[in.readUnsignedShort() - 6];
                short type = in.readShort();
                in.readFully(body);
                Map<Integer, byte[]> p = new HashMap<>();
                ByteBuffer buf = ByteBuffer.wrap(body);
                while (buf.remaining() >= 4) {
                    int tag = buf.getShort();
                    byte[] v = new byte[buf.getShort() - 4];
                    buf.get(v);
                    p.put(tag, v);
                }
                if (type == MsgConst.NET_HEAD_REQ[2]) {
                    String name = new String(p.get(2), StandardCharsets.UTF_8);
                    String password = accounts.get(name);
                    boolean ok = password != null && Arrays.equals(p.get(3),
                            MessageDigest.getInstance("MD5").digest((name + password).getBytes(StandardCharsets.UTF_8)));
                    send(out, MsgConst.NET_HEAD_RSP, 1, ok ? 0 : 1);
                    if (!ok) {
                        return;
                    }
                    account = name;
                } else if (type == MsgConst.NET_HEAD_BODY_REQ[2]) {
                    if (account == null) {
                        return;
                    }
                    int seq = ByteBuffer.wrap(p.get(4)).getInt();
                    Sms sms = new Sms(new String(p.get(6), GBK), new String(p.get(7), GBK));
                    String msgId = String.valueOf(msgIds.incrementAndGet());
                    String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    // The message goes no further than this list and standard output: no handset
                    // receives it, unlike a real SMS gateway, which forwards the text to the
                    // receiver's phone.
                    delivered.add(sms);
                    System.out.println("SMS delivered to " + sms);
                    send(out, MsgConst.NET_HEAD_BODY_RSP, 1, 0, 4, seq, 12, msgId);
                    if (p.containsKey(10) && ByteBuffer.wrap(p.get(10)).getInt() == 1) {
                        // The report is written right after the submit response, and always with
                        // status DELIVRD and code 0, whatever the receiver is. A real gateway
                        // reports only once the network has dealt with the message, so a real
                        // report can come later or show a failed delivery.
                        send(out, MsgConst.NET_HEAD_REPORT, 4, seq, 12, msgId, 8, account, 6, sms.receiver,
                                13, time, 14, time, 15, "DELIVRD", 16, 0);
                    }
                } else if (type == MsgConst.NET_HEAD_HEART[2]) {
                    send(out, MsgConst.NET_HEAD_HEART_RSP);
                }
            }
        } catch (Exception e) {
            // connection closed
        } finally {
            connections.remove(s);
        }
    }

    /** Writes one frame: header, then (tag, value) pairs; values are Integer or String (GBK). */
    private static void send(OutputStream out, short[] head, Object... tagsAndValues) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bytes);
        for (int i = 0; i < tagsAndValues.length; i += 2) {
            Object v = tagsAndValues[i + 1];
            byte[] value = v instanceof Integer ? ByteBuffer.allocate(4).putInt((Integer) v).array() : ((String) v).getBytes(GBK);
            d.writeShort((Integer) tagsAndValues[i]);
            d.writeShort(value.length + 4);
            d.write(value);
        }
        byte[] params = bytes.toByteArray();
        ByteBuffer frame = ByteBuffer.allocate(6 + params.length);
        frame.putShort(head[0]).putShort((short) frame.capacity()).putShort(head[2]).put(params);
        out.write(frame.array());
    }

    /** Args: [port (default 9005)] [account password]... (default: the app's two accounts). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9005;
        String[] accounts = args.length > 1 ? Arrays.copyOfRange(args, 1, args.length) : DEFAULT_ACCOUNTS;
        SmsGateway gateway = new SmsGateway(port, accounts);
        System.out.println("SMS gateway listening on 127.0.0.1:" + gateway.port());
        Thread.currentThread().join();
    }
}
