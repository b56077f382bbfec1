/*
 * Describes a country by id, name, dialling code, display order and expected mobile number length,
 * all as strings; equality and hashing depend only on the id.
 */
package com.calrovex.tumchaaamchajamla.classses;

public class Country {

    String cId;
    String cName;
    String ISDCode;
    String DisplaySequence;
    String MobileNumberLength;
    /**
     * Leaves ISDCode, MobileNumberLength and DisplaySequence null; DisplaySequence is set only
     * through its setter.
     */
    public Country(String Id, String Name) {
        this.cId= Id;
        this.cName=Name;
    }

    public Country(String Id, String Name,String ISDCode,String MobileNumberLength) {
        this.cId= Id;
        this.cName=Name;
        this.ISDCode=ISDCode;
        this.MobileNumberLength=MobileNumberLength;
    }

    public String getMobileNumberLength() {
        return MobileNumberLength;
    }

    public void setMobileNumberLength(String mobileNumberLength) {
        MobileNumberLength = mobileNumberLength;
    }

    public String getDisplaySequence() {
        return DisplaySequence;
    }

    public void setDisplaySequence(String displaySequence) {
        DisplaySequence = displaySequence;
    }

    public String getISDCode() {
        return ISDCode;
    }

    public void setISDCode(String ISDCode) {
        this.ISDCode = ISDCode;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Country that = (Country) o;
        return (getcId() != null ? getcId().equals(that.getcId()) : that.getcId() == null);
    }

    @Override
    public int hashCode() {
        return getcId() != null ? getcId().hashCode() : 0;
    }

}
