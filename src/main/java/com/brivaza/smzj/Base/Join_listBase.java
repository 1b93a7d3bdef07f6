/*
 * Holds eight public string fields and has no behavior; its users read and write the fields
 * directly.
 */
package com.brivaza.smzj.Base;

public class Join_listBase {

    public String type;
    public String address;
    public String rperson;
    public String replytime;
    public String time;
    public String content;
    public String file;
    public String replycontent;
}
