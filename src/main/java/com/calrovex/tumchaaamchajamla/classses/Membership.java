/*
 * Carries one membership package's id, title, description, validity, amount and currency as
 * Strings. The constructor sets them together, and matching getters and setters then read or
 * replace them. Nothing is parsed or validated, so numeric fields such as amount and validity stay
 * text exactly as supplied.
 */
package com.calrovex.tumchaaamchajamla.classses;

import java.io.Serializable;

/**
 * It is Serializable with no declared serialVersionUID, so its stream id is derived from the class
 * shape, and changing its fields makes copies serialized earlier unreadable.
 */
public class Membership implements Serializable {
    String MembershipPackageId;
    String Title;
    String Description;
    String ValidityInMonths;
    String Amount;
    String Currency;

    public Membership(String membershipPackageId, String title, String description, String validityInMonths, String amount, String currency) {
        MembershipPackageId = membershipPackageId;
        Title = title;
        Description = description;
        ValidityInMonths = validityInMonths;
        Amount = amount;
        Currency = currency;
    }

    public String getMembershipPackageId() {
        return MembershipPackageId;
    }

    public void setMembershipPackageId(String membershipPackageId) {
        MembershipPackageId = membershipPackageId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getValidityInMonths() {
        return ValidityInMonths;
    }

    public void setValidityInMonths(String validityInMonths) {
        ValidityInMonths = validityInMonths;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }
}
