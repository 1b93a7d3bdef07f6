/*
 * A pair of plain public Strings: a problem and its answer.
 */
package com.brivaza.smzj.bean;

/**
 * 自动应答
 */

public class Zidong {
    public String problem;
    public String answer;
}
