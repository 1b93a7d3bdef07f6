/*
 * Status and paging fields that ResultCallback checks; here all_count is a String.
 */
package com.brivaza.smzj.bean;

/**
 * 基本的基类
 */

public class BaseBean {
    public int success;//代表请求成功(1)还是失败(0)
    public String all_count;
    public String msg;
    public int page_num;
}
