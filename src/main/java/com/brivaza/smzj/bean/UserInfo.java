/*
 * A user profile as Gson reads it from JSON, adding account fields to the status and paging fields
 * from AppBean. Every field is held as a String, even the numeric codes such as sex and
 * user_status, so callers compare them as text, for example "1" rather than 1. It implements
 * Serializable, so the whole object can be passed where Java serialization is used.
 */
package com.brivaza.smzj.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户信息
 */

public class UserInfo extends AppBean implements Serializable {
    @SerializedName("id")
    public String id;//用户ID
    @SerializedName("user_nickname")
    public String user_nickname;//用户昵称
    @SerializedName("role_name")
    public String role_name;//用户权限
    @SerializedName("bm_id")
    public String bm_id;//部门ID
    @SerializedName("bm_name")
    public String bm_name;//部门名称
    @SerializedName("applogintime")
    public String applogintime;//最后登陆时间
    @SerializedName("token")
    public String token;//用户标示码
    @SerializedName("birthday")
    public String birthday;//生日
    @SerializedName("sex")
    public String sex;//性别(保密：0,男：1,女：2)
    @SerializedName("signature")
    public String signature;//个性签名
    @SerializedName("more")
    public String more;//拓展字段(相册)
    @SerializedName("create_time")
    public String create_time;//注册时间
    @SerializedName("user_status")
    public String user_status;//用户状态(1:有效;0：不可用)
    @SerializedName("avatar")
    public String avatar;//头像
    @SerializedName("user_login")
    public String user_login;//用户名
    @SerializedName("user_pass")
    public String user_pass;//用户密码
    @SerializedName("user_email")
    public String user_email;//用户邮箱地址
    @SerializedName("mobile")
    public String mobile;//用户手机号码
}
