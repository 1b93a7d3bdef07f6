/*
 * Plain holder of public string fields for one item, with every value kept as text.
 */
package com.brivaza.smzj.Base;

public class WorkBase {

    public String addtime;
    public String content;
    public String id;
    public String iid;
    public String isread;
    public String time;
    public String title;
    public String type;
    public String user_nickname;
}
