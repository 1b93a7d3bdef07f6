package com.brivaza.smzj.bean;

import com.brivaza.smzj.Base.Lunbotu;
import com.brivaza.smzj.Class.My_class;

import java.util.List;

/**
 * The snapshot list answer: "result" holds the posts, "lbt" the banners (may be absent).
 */
public class Unlock extends ResultData<Unlock.ResultBean> {

    public List<Lunbotu> lbt;

    /**
     * One snapshot post: the same row as My_class.
     */
    public static class ResultBean extends My_class {
    }
}
