package com.brivaza.smzj.Class;

import java.util.List;

/**
 * One article row (notice_list). Field names are the JSON keys.
 */
public class photograp_class {

    public String id;
    public String post_title;
    public String publish_org;
    public String create_time;
    public String post_hits;
    public String categoryid;
    public String comment_count;
    public int post_like;
    /** "1" liked by this user, "0" or "" not. */
    public String iscount;
    /** The article's pictures; may be absent. */
    public List<More> more;

    public static class More {
        public String url;
    }
}
