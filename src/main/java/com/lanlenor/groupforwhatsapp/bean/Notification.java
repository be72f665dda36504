/*
 * Holds one notification's id and text; the text's field and accessors are spelled mesage, and the
 * id has a setter but no getter.
 */
package com.lanlenor.groupforwhatsapp.bean;

public class Notification {

    public Notification() {
    }

    public String messageID;
    public String mesage;

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getMesage() {
        return mesage;
    }

    public void setMesage(String mesage) {
        this.mesage = mesage;
    }
}
