/*
 * Plain data holder with three public string fields, accessed directly.
 */
package com.lanlenor.groupforwhatsapp.bean;

public class AppBean {

    public String AppName;
    public String Link;
    public String img;


}
