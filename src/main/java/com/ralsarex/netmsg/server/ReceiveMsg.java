package com.ralsarex.netmsg.server;

/** 网关下发消息的回调, 使用者按需覆盖 */
public class ReceiveMsg {

    /** 提交应答 */
    public void getAnswer(AnswerBean answerBean) {
    }

    /** 上行短信 */
    public void getUpMsg(UpMsgBean upMsgBean) {
    }

    /** 状态报告 */
    public void getReturnMsg(ReturnMsgBean returnMsgBean) {
    }
}
