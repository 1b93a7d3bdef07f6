/*
 * A status report filled by Parse. msgErrStatus is 0 when the error-code tag is missing, and the
 * other three fields can only be read through getters.
 */
package com.ralsarex.netmsg.server;

/** 状态报告 */
public class ReturnMsgBean {

    public String sequenceId;
    public String submitTime;
    public String sendTime;
    public String msgStatus;
    public int msgErrStatus;
    String msgId;
    String sendNum;
    String receiveNum;

    public String getMsgId() {
        return msgId;
    }

    public String getSendNum() {
        return sendNum;
    }

    public String getReceiveNum() {
        return receiveNum;
    }
}
