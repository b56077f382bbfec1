/*
 * Pairs a mobile number with a name and an isExist flag kept as a String; the single constructor
 * sets all three, and getters and setters read or replace them.
 */
package com.calrovex.tumchaaamchajamla.classses;

public class Contact1 {

    String moNo;
    String name;
    String isExist;
    public Contact1(String moNo,String name,String isExist) {
        this.moNo=moNo;
        this.name=name;
        this.isExist=isExist;
    }

    public String getMoNo() {
        return moNo;
    }

    public void setMoNo(String moNo) {
        this.moNo = moNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }
}
