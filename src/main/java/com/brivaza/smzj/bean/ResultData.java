package com.brivaza.smzj.bean;

import java.util.List;

/**
 * An answer whose "result" is a list of T (MyData's shape), with a getter.
 */
public class ResultData<T> extends MyData<T> {

    public List<T> getResult() {
        return result;
    }
}
