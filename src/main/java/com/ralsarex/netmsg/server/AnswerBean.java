/*
 * A submit answer that Parse fills through package-private fields. Callers only read it.
 */
package com.ralsarex.netmsg.server;

/** 提交应答 */
public class AnswerBean {

    String seqId;
    String status;
    String msgId;

    public String getSeqId() {
        return seqId;
    }

    public String getStatus() {
        return status;
    }

    public String getMsgId() {
        return msgId;
    }
}
