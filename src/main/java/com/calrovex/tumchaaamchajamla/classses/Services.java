/*
 * Describes one service entry as 17 strings covering identity, contact details and a location
 * hierarchy of country, state, city and area, each with an id and a name. Values go in through the
 * single positional constructor and come out or are replaced through plain getter and setter
 * pairs. The class performs no validation, parsing or lookup, so whether an id matches its name
 * depends entirely on the caller. Unlike some neighbouring model classes, it does not implement
 * Serializable.
 */
package com.calrovex.tumchaaamchajamla.classses;

/**
 * Without Serializable, a Services instance cannot go through Java object serialization. Any
 * Serializable object holding one in a non-transient field would fail at runtime when written.
 */
public class Services {
    /**
     * These fields have no initializers, but the only constructor assigns all 17, so after
     * construction each holds exactly the argument passed, null included. Package-private access
     * lets same-package code change them without the setters.
     */
    String ServiceId;
    String ServiceName;
    String ContactNo;
    String eMailAddress;
    String Website;
    String Designation;
    String CountryId;
    String CountryName;
    String StateId;
    String StateName;
    String CityId;
    String CityName;
    String AreaId;
    String AreaName;
    String PinZip;
    String Address1;
    String Address2;

    /**
     * Accessors pass values straight through. Changing a location id through its setter does not
     * update the matching name, or the reverse.
     */
    public String getCountryId() {
        return CountryId;
    }

    public void setCountryId(String countryId) {
        CountryId = countryId;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getStateId() {
        return StateId;
    }

    public void setStateId(String stateId) {
        StateId = stateId;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String areaId) {
        AreaId = areaId;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getPinZip() {
        return PinZip;
    }

    public void setPinZip(String pinZip) {
        PinZip = pinZip;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }

    /**
     * All 17 parameters are Strings in a fixed positional order, with identity and contact fields
     * first and then the location pairs and address lines. A misplaced argument compiles and lands
     * in the wrong field.
     */
    public Services(String serviceId, String serviceName, String contactNo, String eMailAddress, String website, String designation, String countryId, String countryName, String stateId, String stateName, String cityId, String cityName, String areaId, String areaName, String pinZip, String address1, String address2) {
        ServiceId = serviceId;
        ServiceName = serviceName;
        ContactNo = contactNo;
        this.eMailAddress = eMailAddress;
        Website = website;
        Designation = designation;
        CountryId = countryId;
        CountryName = countryName;
        StateId = stateId;
        StateName = stateName;
        CityId = cityId;
        CityName = cityName;
        AreaId = areaId;
        AreaName = areaName;
        PinZip = pinZip;
        Address1 = address1;
        Address2 = address2;
    }

    public String getServiceId() {
        return ServiceId;
    }

    public void setServiceId(String serviceId) {
        ServiceId = serviceId;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getContactNo() {
        return ContactNo;
    }

    public void setContactNo(String contactNo) {
        ContactNo = contactNo;
    }

    /**
     * The accessor name geteMailAddress follows JavaBeans naming for a property whose second
     * letter is uppercase, so reflection-based tools resolve it to the property eMailAddress.
     * Renaming either the field or the accessor can break that mapping.
     */
    public String geteMailAddress() {
        return eMailAddress;
    }

    public void seteMailAddress(String eMailAddress) {
        this.eMailAddress = eMailAddress;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }
}
