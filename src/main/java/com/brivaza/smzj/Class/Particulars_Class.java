package com.brivaza.smzj.Class;

/**
 * A snapshot post in detail (ssp_detail): the list row's fields, plus the poster, the text and the
 * "liked" flag under its detail name.
 */
public class Particulars_Class extends My_class {

    private String upperson = "";
    private String content;
    /** "1" liked by this user, "0" or "" not. */
    private String ischeck;
    public String avatar;

    public String getUpperson() {
        return upperson;
    }

    public String getContent() {
        return content;
    }

    public String getIscheck() {
        return ischeck;
    }

    public void setIscheck(String ischeck) {
        this.ischeck = ischeck;
    }
}
