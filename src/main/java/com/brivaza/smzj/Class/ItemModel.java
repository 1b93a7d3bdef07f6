package com.brivaza.smzj.Class;

/**
 * A chat list item: its view type (1001 answer, 1002 question, 1003 question list) and its
 * ChatModel.
 */
public class ItemModel {

    public int type;
    public Object object;

    public ItemModel(int type, Object object) {
        this.type = type;
        this.object = object;
    }
}
