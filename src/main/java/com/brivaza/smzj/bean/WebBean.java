package com.brivaza.smzj.bean;

/**
 * The comment list answer: "result" is a list of T.
 */
public class WebBean<T> extends ResultData<T> {
}
