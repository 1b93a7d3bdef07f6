package com.brivaza.smzj.Class;

/**
 * A snapshot post in detail (ssp_detail). Field names are the JSON keys; video, img and file stay
 * "" when absent.
 */
public class Particulars_Class {

    private String upperson = "";
    private String title;
    private String content;
    private String time;
    private String plcount;
    private int dzcount;
    private String video = "";
    private String img = "";
    private String file = "";
    /** "1" liked by this user, "0" or "" not. */
    private String ischeck;
    public String avatar;

    public String getUpperson() {
        return upperson;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getPlcount() {
        return plcount;
    }

    public int getDzcount() {
        return dzcount;
    }

    public void setDzcount(int dzcount) {
        this.dzcount = dzcount;
    }

    public String getVideo() {
        return video;
    }

    public String getImg() {
        return img;
    }

    public String getFile() {
        return file;
    }

    public String getIscheck() {
        return ischeck;
    }

    public void setIscheck(String ischeck) {
        this.ischeck = ischeck;
    }
}
