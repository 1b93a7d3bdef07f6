/*
 * An uplink SMS built by Parse from tags 4, 8, 6, 17 and 7. Any missing tag leaves its field null.
 */
package com.ralsarex.netmsg.server;

/** 上行短信 */
public class UpMsgBean {

    String sequenceId;
    String sendNum;
    String receiveNum;
    String msgRecTime;
    String msgContent;

    public String getSequenceId() {
        return sequenceId;
    }

    public String getSendNum() {
        return sendNum;
    }

    public String getReceiveNum() {
        return receiveNum;
    }

    public String getMsgRecTime() {
        return msgRecTime;
    }

    public String getMsgContent() {
        return msgContent;
    }
}
