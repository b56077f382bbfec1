/*
 * Lists membership packages and, unless the user is already a paid member, lets them start a
 * payment from a dialog. Each row's upgrade link builds a dialog that shows INR or USD options
 * depending on the package currency. Radio-button listeners record the chosen method in the
 * PymentType field. On Pay Now the code dispatches on that field, either to a web gateway activity
 * given a checkout URL or to a bank-deposit or cheque form given the Membership object. PymentType
 * is one field for the whole adapter, so each dialog resets it before the user picks.
 */
package com.calrovex.tumchaaamchajamla.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.activity.ActivityBankDeposit;
import com.calrovex.tumchaaamchajamla.activity.ActivityChequeDetails;
import com.calrovex.tumchaaamchajamla.activity.ActivityPaymentOptions;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.Membership;
import com.calrovex.tumchaaamchajamla.paymentgateway.ActivityPaymentGateway;
import com.calrovex.tumchaaamchajamla.paymentgateway.ActivityPaymentGatewayPayPal;

import java.io.Serializable;
import java.util.ArrayList;

public class AdapterMembership extends BaseAdapter {

	private Context context;
	private ArrayList<Membership> membershipArrayList;
	private boolean isPaidMember;
	LayoutInflater layoutInflater;
	/**
	 * Payment method code shared by every row and dialog: "1" card (INR), "2" bank transfer, "3"
	 * cheque, "4" card (USD), as the radio listeners below assign them.
	 */
	String PymentType ="1";
	
	public AdapterMembership(Context context,ArrayList<Membership> membershipArrayList,boolean isPaidMember) {
		this.context=context;
		this.isPaidMember=isPaidMember;
		this.membershipArrayList=membershipArrayList;
		this.layoutInflater=LayoutInflater.from(context);
	}
	
	public class Holder{
		private FontTextView txt_MembershipName,txt_UpgradeNow,txt_Amount,txt_Description,txt_Validity;
	}
	@Override
	public int getCount() {
		return membershipArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder=new Holder();
		// A fresh row is inflated on every call, so each row gets its own click listener bound to
		// its own final position.
		convertView=layoutInflater.inflate(R.layout.layout_membership_view, parent,false);
		holder.txt_MembershipName=(FontTextView)convertView.findViewById(R.id.txt_MembershipName);
		holder.txt_UpgradeNow=(FontTextView)convertView.findViewById(R.id.txt_UpgradeNow);
		holder.txt_Amount=(FontTextView)convertView.findViewById(R.id.txt_Amount);
		holder.txt_Description=(FontTextView)convertView.findViewById(R.id.txt_Description);
		holder.txt_Validity=(FontTextView)convertView.findViewById(R.id.txt_Validity);
		holder.txt_MembershipName.setText(membershipArrayList.get(position).getTitle());
		
		if(isPaidMember ==true){						//paid members don't see the upgrade option
			holder.txt_UpgradeNow.setVisibility(View.GONE);
		}else{
			holder.txt_UpgradeNow.setVisibility(View.VISIBLE);
		}
		
		// Only a currency of "1" is labelled INR; every other value, including an empty one, is
		// labelled USD.
		if(membershipArrayList.get(position).getCurrency().equals("1")){												//IF PAYMENT TYPE IS INR
			holder.txt_Amount.setText("Price : "+membershipArrayList.get(position).getAmount()+" INR");
		}else{
			holder.txt_Amount.setText("Price : "+membershipArrayList.get(position).getAmount()+" USD");				// IF PAYMENT TYPE IS DOLLAR
		}
		
		holder.txt_Description.setText(membershipArrayList.get(position).getDescription());
		holder.txt_Validity.setText("Validity : "+membershipArrayList.get(position).getValidityInMonths()+" Months");
		
		holder.txt_UpgradeNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog=new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_payment_option);
				FontButton btn_PayNow=(FontButton)dialog.findViewById(R.id.btn_PayNow);
				FontTextView txt_PaymentOptions=(FontTextView)dialog.findViewById(R.id.txt_PaymentOptions);
				RadioButton radio_CardPayment=(RadioButton)dialog.findViewById(R.id.radio_CardPayment);
				RadioButton radio_BankTransfer=(RadioButton)dialog.findViewById(R.id.radio_BankTransfer);
				RadioButton radio_Check=(RadioButton)dialog.findViewById(R.id.radio_Check);
				RadioButton radio_USDCardPayment=(RadioButton)dialog.findViewById(R.id.radio_USDCardPayment);
				LinearLayout layout_USDPayment=(LinearLayout)dialog.findViewById(R.id.layout_USDPayment);
				LinearLayout layout_INRPayment=(LinearLayout)dialog.findViewById(R.id.layout_INRPayment);
				
				// Resetting PymentType here gives Pay Now a default that matches the currency even
				// if no radio button is ever tapped, and it clears whatever an earlier dialog left
				// behind. For example, after a USD package's dialog left "4", opening an INR
				// package sets "1" again.
				if(membershipArrayList.get(position).getCurrency().equals("1")){												//IF PAYMENT TYPE IS INR
					PymentType="1";
					layout_INRPayment.setVisibility(View.VISIBLE);
					layout_USDPayment.setVisibility(View.GONE);
				}else{
					PymentType="4";
					layout_INRPayment.setVisibility(View.GONE);
					layout_USDPayment.setVisibility(View.VISIBLE);
				}
				
				// Opens the payment options screen on top of the dialog; the dialog stays open.
				txt_PaymentOptions.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 Intent intent = new Intent(context, ActivityPaymentOptions.class);
						 context.startActivity(intent);
					}
				});
		
				// Each listener acts only when its button becomes checked, so unchecks leave
				// PymentType holding the last button checked.
				radio_CardPayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							PymentType ="1";
						}
					
					}
				});
				radio_BankTransfer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							PymentType ="2"; 
						}
					}
				});
				radio_Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							PymentType ="3";
						}
					}
				});
				radio_USDCardPayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							PymentType ="4";
						}
					}
				});
				
				btn_PayNow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is dismissed before dispatch; PymentType only ever holds "1"
						// to "4", so exactly one case below runs.
						dialog.dismiss();
						switch (PymentType) {
						case "1":
							// The checkout URL carries the package id and Constant.device_id as
							// query parameters and goes to ActivityPaymentGateway under the
							// "CheckoutURL" extra.
							String CheckoutURL = Constant.paymentUrl +  "/ccavRequestHandlerMobile.aspx?&DeviceType=3&MembershipId="+membershipArrayList.get(position).getMembershipPackageId()+"&Deviceid="+Constant.device_id;
							System.out.println("CheckoutURL-->"+CheckoutURL.toString());
							Intent intent = new Intent(context,ActivityPaymentGateway.class);
							intent.putExtra("CheckoutURL", CheckoutURL);
							context.startActivity(intent);
							break;

						case "2":
							Intent intent1 = new Intent(context, ActivityBankDeposit.class);
							// The bank and cheque screens both receive the whole Membership plus
							// the method code, but each screen uses its own pair of extra keys.
							intent1.putExtra("membershipObjBank",(Serializable)membershipArrayList.get(position));
							intent1.putExtra("PymentTypeBank", PymentType);
							context.startActivity(intent1);
							break;

						case "3":
							Intent intent2 = new Intent(context, ActivityChequeDetails.class);
							intent2.putExtra("membershipObjCheque",(Serializable)membershipArrayList.get(position));
							intent2.putExtra("PymentTypeBankCheque", PymentType);
							context.startActivity(intent2);
							break;

						case "4":
							// Same shape as case "1" but with a different page path, opened in
							// ActivityPaymentGatewayPayPal under the same "CheckoutURL" key.
							String CheckoutURL1 = Constant.paymentUrl + "/PaymentMobile.aspx?&DeviceType=3&MembershipId="+ membershipArrayList.get(position).getMembershipPackageId()+ "&Deviceid=" + Constant.device_id;
							System.out.println("CheckoutURL-->" + CheckoutURL1.toString());
							Intent intent3 = new Intent(context,ActivityPaymentGatewayPayPal.class);
							intent3.putExtra("CheckoutURL", CheckoutURL1);
							context.startActivity(intent3);
							break;
						}
					}
				});
				dialog.show();
			}
		});
		return convertView;
	}

}
