/*
 * Holds one group's category, id, name, image, invite link, owner, owner contact, language and
 * country, all as strings. The fields are public and mostly mirrored by getter/setter pairs, but
 * language and country have getters only. The nine-argument constructor takes them in field order.
 */
package com.lanlenor.groupforwhatsapp.bean;

public class Groups {

    /**
     * All arguments are strings, so the order matters. CategoryTest passes ("1", name, name, "",
     * link, ...), which puts the same text in groupID and GroupName.
     */
    public Groups(String categoryID, String groupID, String GroupName, String groupImage, String groupLink,
                  String groupOwner, String ownerContactno, String language, String country) {
        this.categoryID = categoryID;
        this.groupID = groupID;
        this.GroupName = GroupName;
        this.groupImage = groupImage;
        this.groupLink = groupLink;
        this.groupOwner = groupOwner;
        this.ownerContactno = ownerContactno;
        this.language = language;
        this.country = country;
    }

    /**
     * Leaves every field null, for code that fills the fields one at a time.
     */
    public Groups() {
    }

    public String categoryID;
    public String groupID;
    /**
     * Capitalised unlike its siblings, but reached through getGroupName and setGroupName like the
     * others.
     */
    public String GroupName;
    public String groupImage;
    public String groupLink;
    public String groupOwner;
    public String ownerContactno;
    /**
     * Language and country can be set only through the constructor or the public fields.
     */
    public String language;
    public String country;

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public String getGroupLink() {
        return groupLink;
    }

    public void setGroupLink(String groupLink) {
        this.groupLink = groupLink;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public void setGroupOwner(String groupOwner) {
        this.groupOwner = groupOwner;
    }

    public String getOwnerContactno() {
        return ownerContactno;
    }

    public void setOwnerContactno(String ownerContactno) {
        this.ownerContactno = ownerContactno;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }
}
