/*
 * Holds an image link, category name and download link as public strings.
 */
package com.lanlenor.groupforwhatsapp.bean;

public class OtherAppBean {

    public OtherAppBean(String imagelink, String categoryname, String dowloadlink) {
        this.imagelink = imagelink;
        this.categoryname = categoryname;
        this.dowloadlink = dowloadlink;
    }

    /**
     * Leaves all three fields null until they are assigned directly.
     */
    public OtherAppBean() {
    }

    public String imagelink;
    public String categoryname;
    public String dowloadlink;

}
