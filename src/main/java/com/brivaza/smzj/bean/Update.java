/*
 * A minimal reply holding success and msg, the two fields UpdateCallback checks after parsing.
 */
package com.brivaza.smzj.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 当需要有一个操作或者信息返回的时候，就需要继承更新
 */

public class Update{

    @SerializedName("success")
    public int success;
    @SerializedName("msg")
    public String msg;

}
