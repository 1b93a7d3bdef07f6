/*
 * An upload reply: the success and msg fields from Update, plus the path Gson reads from
 * file_path.
 */
package com.brivaza.smzj.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 上传图片后，获取的路径
 */

public class PicUpload extends Update implements Serializable{
    @SerializedName("file_path")
    public String file_path;
}
