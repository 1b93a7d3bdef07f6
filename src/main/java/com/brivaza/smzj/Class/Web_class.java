/*
 * Holds one comment's text, time, author and avatar, all set through the constructor. Only the
 * time can be changed afterwards, through setTime; the other fields are fixed once built.
 */
package com.brivaza.smzj.Class;

/**
 * One comment (comment_list, or one just written). avatar may be null.
 */
public class Web_class {

    private String content;
    private String time;
    private String person;
    private String avatar;

    public Web_class(String content, String time, String person, String avatar) {
        this.content = content;
        this.time = time;
        this.person = person;
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    /**
     * The only setter, so the time is the one field a caller can rewrite after construction.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public String getPerson() {
        return person;
    }

    public String getAvatar() {
        return avatar;
    }
}
