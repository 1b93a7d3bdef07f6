package com.brivaza.smzj.bean;

import org.litepal.crud.DataSupport;

/**
 * A question put to the online service, with its answer. Stored locally with LitePal (queries
 * name the columns pcontent and acontent) and read from online_aask (id, pcontent, acontent).
 */
public class OnliBean extends DataSupport {

    private int id;
    private String pcontent;
    private String acontent;
    private String ptime;
    private String atime;
    private String avatar;
    private String user;

    public int getId() {
        return id;
    }

    public String getPcontent() {
        return pcontent;
    }

    public void setPcontent(String pcontent) {
        this.pcontent = pcontent;
    }

    public String getAcontent() {
        return acontent;
    }

    public void setAcontent(String acontent) {
        this.acontent = acontent;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    public void setAtime(String atime) {
        this.atime = atime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
