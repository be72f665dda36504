/*
 * Holds one category's id, name and image string. The fields are public and also have accessors.
 * The no-argument constructor leaves all three null.
 */
package com.lanlenor.groupforwhatsapp.bean;

public class Category {

    public Category(String categoryID, String categoryName, String categoryImage) {
        this.categoryID = categoryID;
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
    }

    public Category() {
    }

    /**
     * Public as well as reachable through the getter; HomeTest reads categoryName straight off the
     * field.
     */
    public String categoryID;
    public String categoryName;
    public String categoryImage;

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }
}
