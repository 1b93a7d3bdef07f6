/*
 * Abstract holder of the status and paging fields that Gson fills from JSON for UserInfo,
 * WeatherInfo and the T of MyCallback.
 */
package com.brivaza.smzj.bean;

import com.google.gson.annotations.SerializedName;

public abstract class AppBean {
    @SerializedName("login")
    public int login;//代表用户是否已经登陆（1为登陆，0为未登陆）

    @SerializedName("success")
    public int success;//代表请求是否成功（1为成功，0为失败）

    @SerializedName("msg")
    public String msg;//因为，success为0，才会有信息

    @SerializedName("all_count")
    public int all_count;//全部信息条数

    @SerializedName("page_num")
    public int page_num;//每页显示的条数
}
