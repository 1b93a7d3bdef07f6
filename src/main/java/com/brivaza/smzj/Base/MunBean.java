/*
 * Plain holder for one public string field, num, with no behavior.
 */
package com.brivaza.smzj.Base;

public class MunBean {

    public String num;

}
