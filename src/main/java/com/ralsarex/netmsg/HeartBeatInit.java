/*
 * Sends a heartbeat frame on a socket every 30 seconds, with the first send 30 seconds after the
 * call. A daemon timer thread does the sending, so it does not keep the JVM alive.
 */
package com.ralsarex.netmsg;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

public class HeartBeatInit {

    static final long PERIOD = 30 * 1000;

    /** 后台定时发送心跳, 立即返回; 连接关闭或写失败后停止 */
    public void initHeartBeatTask(final Socket socket) {
        final Timer timer = new Timer("heartbeat", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The three shorts go out big-endian, making six bytes, which matches the length
                // value 6 in the header.
                ByteBuffer frame = ByteBuffer.allocate(6);
                for (short s : MsgConst.NET_HEAD_HEART) {
                    frame.putShort(s);
                }
                try {
                    if (socket.isClosed()) {
                        throw new IOException("closed");
                    }
                    socket.getOutputStream().write(frame.array());
                } catch (IOException e) {
                    // Cancelling from inside the running task is allowed and stops every later
                    // run.
                    timer.cancel();
                }
            }
        }, PERIOD, PERIOD);
    }
}
