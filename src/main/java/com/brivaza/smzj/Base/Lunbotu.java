/*
 * Plain holder with one numeric id, five public string fields and no behavior.
 */
package com.brivaza.smzj.Base;

public class Lunbotu {

    public String image;
    public int id;
    public String url;
    public String category_id;
    public String location;
    public String name;
}
