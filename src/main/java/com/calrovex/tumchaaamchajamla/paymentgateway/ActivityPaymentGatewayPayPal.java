package com.calrovex.tumchaaamchajamla.paymentgateway;

/**
 * Card payment page for a USD package. AdapterMembership passes the gateway address
 * (paymentUrl + "/PaymentMobile.aspx?...&MembershipId=..&Deviceid=..") in "CheckoutURL"; the page is
 * loaded in a web view as for an INR package, and nothing here changes the membership.
 */
public class ActivityPaymentGatewayPayPal extends ActivityPaymentGateway {
}
