/*
 * Empty superclass that several bean types extend; it adds no members.
 */
package com.melriza.gjj.mdjgjj.bean;

public class BaseBean {
}
