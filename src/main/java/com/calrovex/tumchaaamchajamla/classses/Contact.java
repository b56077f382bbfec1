/*
 * Holds one contact's name, phone number, email, image URI as text and a long id, with plain
 * getters and setters; nothing here validates or normalises the values.
 */
package com.calrovex.tumchaaamchajamla.classses;

public class Contact {
    // private variables
    String _phone_number;
    String _name;
    String _email;
    String imgUri;
    /**
     * Stays 0 unless set by the five-argument constructor or by set_ids; the three-argument
     * constructor does not assign it.
     */
    long _ids;
    // Empty constructor
    public Contact() {

    }
    // constructor
    public Contact(int id, String name, String _phone_number) {
        this._name = name;
        this._phone_number = _phone_number;
    }
    // constructor
    public Contact(String name, String _phone_number, String email, String imgUri, long ids) {
        this._name = name;
        this._phone_number = _phone_number;
        this._email = email;
        this.imgUri = imgUri;
        this._ids = ids;
    }
    // getting ID

    public long get_ids() {
        return _ids;
    }


    // setting id
    public void set_ids(long ids) {
        this._ids = ids;
    }




    public String get_email() {
        return _email;
    }

    public void set_email(String _email) {
        this._email = _email;
    }

    public String getImgUri() {
        return imgUri;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }


    // getting name
    public String getName() {
        return this._name;
    }

    // setting name
    public void setName(String name) {
        this._name = name;
    }

    // getting phone number
    public String getPhoneNumber() {
        return this._phone_number;
    }

    // setting phone number
    public void setPhoneNumber(String phone_number) {

        this._phone_number = phone_number;
    }
}
