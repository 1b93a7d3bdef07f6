/*
 * Each entry is a three-short header template {version, length, type}. Only the heartbeat pair has
 * a fixed length (6), since it has no body. Parse matches a frame's type against the third
 * element.
 */
package com.ralsarex.netmsg;

/**
 * 网关报文头: {版本, 总长度(发送时填写), 消息类型}; 应答类型 = 请求类型 | 0x8000
 */
public final class MsgConst {

    public static final short[] NET_HEAD_REQ = {1, 0, 0x0001};                  // 登录鉴权
    /**
     * The cast is needed because 0x8001 exceeds Short.MAX_VALUE. The stored value is negative, and
     * so is the type short that Parse reads, so they still compare equal.
     */
    public static final short[] NET_HEAD_RSP = {1, 0, (short) 0x8001};
    public static final short[] NET_HEAD_BODY_REQ = {1, 0, 0x0002};             // 提交短信
    public static final short[] NET_HEAD_BODY_RSP = {1, 0, (short) 0x8002};
    public static final short[] NET_HEAD_HEART = {1, 6, 0x0003};                // 心跳
    public static final short[] NET_HEAD_HEART_RSP = {1, 6, (short) 0x8003};
    public static final short[] NET_HEAD_REPORT = {1, 0, 0x0004};               // 状态报告(网关下发)
    public static final short[] NET_HEAD_UP_MSG = {1, 0, 0x0005};               // 上行短信(网关下发)
}
