package com.brivaza.smzj.Class;

/**
 * One news or notice row (dynamic_list, inform_list). Field names are the JSON keys.
 */
public class Message_Class {

    public String id;
    public String image;
    public String title;
    public String publish_org;
    public String time;
    public String post_hits;
}
