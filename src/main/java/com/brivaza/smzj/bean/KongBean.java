package com.brivaza.smzj.bean;

/**
 * json类，继承  更新类
 */

public class KongBean extends Update{

}
