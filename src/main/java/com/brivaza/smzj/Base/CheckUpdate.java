package com.brivaza.smzj.Base;

/**
 * The check_update answer: the newest version and where to download it.
 */
public class CheckUpdate {

    public int success;
    public String msg;
    public int versionCode;
    public String versionName;
    public String url;
}
