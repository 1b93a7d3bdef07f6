/*
 * Declares an empty class with no members or behavior.
 */
package com.brivaza.smzj.Fragment.econd_level;

public class WindowFragment{
}
