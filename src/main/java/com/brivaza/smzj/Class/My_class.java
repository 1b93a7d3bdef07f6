package com.brivaza.smzj.Class;

/**
 * One snapshot post (ssp_list, myssp_list, ssp_fj). Field names are the JSON keys; video, img and
 * file stay "" when absent.
 */
public class My_class {

    private String id;
    private String title;
    private String time;
    private String address;
    private String plcount;
    private int dzcount;
    private String video = "";
    private String img = "";
    private String file = "";
    /** "1" liked by this user, "0" or "" not. */
    public String iscount;
    /** Distance in km. */
    public double dis;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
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
}
