package com.brivaza.smzj.Class;

import com.brivaza.smzj.bean.Zidong;

import java.util.ArrayList;

/**
 * One chat row: either the list of ready questions, or a bubble (icon URL, "" for the service,
 * and text).
 */
public class ChatModel {

    private ArrayList<Zidong> list;
    private String icon;
    private String content;

    public ChatModel(ArrayList<Zidong> list) {
        this.list = list;
    }

    public ChatModel(String icon, String content) {
        this.icon = icon;
        this.content = content;
    }

    public ArrayList<Zidong> getList() {
        return list;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }
}
