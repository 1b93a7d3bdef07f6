package com.brivaza.smzj.bean;

import java.util.ArrayList;

public class MyData<T> extends BaseBean {
    /**
     * Gson can only build the element type if T is bound in a full generic type, such as the one
     * ResultCallback captures.
     */
    public ArrayList<T> result;
}
