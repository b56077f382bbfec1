/*
 * Collects a user's bank-deposit payment details for a membership package and posts them to the
 * server. onCreate reads the Membership and payment option from the launching Intent, shows the
 * amount and today's date, and wires a date picker and a submit button. Submit checks four
 * required fields, copies the form text into the activity's String fields and, when online, runs
 * PaymentBybankDeposit, whose background step builds a form-encoded POST body from those fields.
 * The task's onPostExecute dismisses its progress dialog and, on a "true" status, returns to
 * MainActivity with CLEAR_TOP.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.Membership;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBankDeposit extends AppCompatActivity {
	FontTextView txtViewtitle1,txtViewtitle2;
	FontButton btn_submit;
	FontTextView edtTxt_IssueDate,edtTxt_amount;

	FontEditText edtTxt_username, edtTxt_bankname, edtTxt_branch, edtTxt_transactionCode, edtTxt_Utr,
			edtTxt_comment;

	Membership membership;

	/**
	 * Collects the labels of empty required fields; it is reset at the start of each submit click
	 * and turned into the alert message.
	 */
	String strError = "";

	NetworkManager network;
	/**
	 * Rendered through Html.fromHtml into txtViewtitle1, so the b tags bold each value and the br
	 * tags break lines.
	 */
	String sourceString = "Bank Name:<b> ICICI Bank</b> <br>Account Number:<b> 000000000000</b> <br>Account Holder Name:<b> SAMPLE COMPANY PVT LTD</b> <br>Account Type:<b> CURRENT</b> <br>IFSC Code:<b> ICIC0000000</b> <br>Branch:<b> Sample Branch, Sample City - 000000</b> ";
	String sourceString1 = "Once you make a payment please inform us on WhatsApp number<b> +91 5550100000</b> <br>or Send us e-mail at<b> payments@company.example</b> <br>or Contact at<b> +91 5550 100 100</b> ";
	/**
	 * A snapshot of the form taken on submit; doInBackground reads these from a worker thread, so
	 * they must be assigned before execute() is called. Fields this class never assigns from the
	 * UI are sent with their initial values.
	 */
	String name = "", bank = "", branch = "", issueDate = "", transactionCode = "", utrNumber = "", txtCommentStr = "",
			membershipId = "", oldMembershipId = "0", paymentOption = "", email = "";

	/**
	 * Nothing in this class assigns these, so the request always carries their initial values.
	 */
	String txtPhoneStr = "", txtAddressStr = "";
	String selCountry = "0", txtDatingContactInformation_OtherCityStr = "", hidStateName = "";

	String txtDatingContactInformation_ZipCodeStr = "", ddNumber = "", micrNumber = "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bankdeposit);

		getSupportActionBar().setTitle("Payment Details");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		network = new NetworkManager(this);

		txtViewtitle1 = findViewById(R.id.txtViewtitle1);
		edtTxt_amount=findViewById(R.id.edtTxt_amount);
		edtTxt_IssueDate= findViewById(R.id.edtTxt_IssueDate);
		txtViewtitle1.setText(Html.fromHtml(sourceString));

		txtViewtitle2 = findViewById(R.id.txtViewtitle2);
		txtViewtitle2.setText(Html.fromHtml(sourceString1));

		edtTxt_username = findViewById(R.id.edtTxt_username);

		edtTxt_bankname = findViewById(R.id.edtTxt_bankname);
		edtTxt_branch = findViewById(R.id.edtTxt_branch);
		edtTxt_transactionCode = findViewById(R.id.edtTxt_transactionCode);
		edtTxt_Utr = findViewById(R.id.edtTxt_Utr);
		edtTxt_comment = findViewById(R.id.edtTxt_comment);
		btn_submit = findViewById(R.id.btn_submit);

		Calendar c = Calendar.getInstance();
		// Uses the same dd/MM/yyyy layout the date picker writes, so the field holds one format
		// whether or not the user picks a date.
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		String formattedDate = df.format(c.getTime());
		edtTxt_IssueDate.setText(""+formattedDate);

		// The launching Intent must carry a Membership under "membershipObjBank"; if it does not,
		// membership is null and the getters below throw.
		membership = (Membership) getIntent().getSerializableExtra("membershipObjBank");
		System.out.println("membership.getMembershipPackageId() = " + membership.getMembershipPackageId());
		System.out.println("membership.getTitle() = " + membership.getTitle());
		System.out.println("membership.getDescription() = " + membership.getDescription());
		System.out.println("membership.getValidityInMonths() = " + membership.getValidityInMonths());
		System.out.println("membership.getAmount() = " + membership.getAmount());
		System.out.println("membership.getCurrency() = " + membership.getCurrency());
		// The key is read exactly as spelled; the value is sent later as the PO parameter.
		paymentOption = getIntent().getStringExtra("PymentTypeBank");
		System.out.println("PymentType = " + paymentOption);

		// Currency code "1" selects the rupee format; any other code shows USD. For example,
		// amount 500 with code "1" displays "Rs. 500 INR".
		if (membership.getCurrency().equals("1")) {
			edtTxt_amount.setText("Rs. " + membership.getAmount()+" INR");
		} else {
			edtTxt_amount.setText(membership.getAmount()+" USD");

		}

		edtTxt_IssueDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The picker always opens on today's date, not on the date currently shown in the
				// field.
				DatePickerDialog datePickerDialog = new DatePickerDialog(
						ActivityBankDeposit.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int year, int month, int day) {
						// DatePicker months are zero-based, so January arrives as 0 and is shown
						// as 1.
						int a=month+1;
						String monthstring=""+a;
						String daystring=""+day;
						// number of digits, used to zero-pad single-digit values
						long dayCount = (long) Math.log10(day)+1;
						// Digit count via log10: day 7 gives log10 0.845, truncated to 0, plus 1
						// equals 1, so it becomes "07"; day 12 gives 1.079, truncated to 1, plus 1
						// equals 2, so it stays "12".
						long monthCount = (long) Math.log10(a)+1;
						  if (monthCount == 1){
							  monthstring="0"+a;
						  }
						  if (dayCount == 1){
							  daystring ="0"+day;
						  }
						edtTxt_IssueDate.setText(daystring+"/"+monthstring+"/"+year);
					}
				},
						Calendar.getInstance().get(Calendar.YEAR),
						Calendar.getInstance().get(Calendar.MONTH),
						Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
				);
				datePickerDialog.show();
			}
		});

		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				strError = "";
				// Each empty field appends its label followed by a comma, except the transaction
				// code, which is last and has none.
				if (edtTxt_username.getText().toString().equalsIgnoreCase("")) {
					strError = "Your name,";
				}

				if (edtTxt_bankname.getText().toString().equalsIgnoreCase("")) {
					strError = strError + "Bank name,";
				}


				if (edtTxt_branch.getText().toString().equalsIgnoreCase("")) {
					strError = strError + "Branch name,";
				}


				if (edtTxt_transactionCode.getText().toString().equalsIgnoreCase("")) {
					strError = strError + "Transaction code";
				}


				if (!strError.equalsIgnoreCase("")) {
					// Strips any trailing separator before the period is added. For example, with
					// name and branch empty, "Your name,Branch name," becomes "Your name,Branch
					// name", and the alert reads "Please enter Your name,Branch name."
					strError = strError.replaceAll(", $", "");
					if (strError.endsWith(",")) {
						strError = strError.substring(0, strError.length() - 1);
					}
					strError = strError + ".";
					strError.trim();

					AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityBankDeposit.this);
					alertDialog.setMessage("Please enter " + strError);
					alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();

						}
					});

					alertDialog.create().show();

				} else {
					// UTR number and comment are optional and may be sent as empty strings.
					name = edtTxt_username.getText().toString();
					String txtaAmount = edtTxt_amount.getText().toString();
					bank = edtTxt_bankname.getText().toString();
					branch = edtTxt_branch.getText().toString();
					issueDate = edtTxt_IssueDate.getText().toString();
					transactionCode = edtTxt_transactionCode.getText().toString();
					utrNumber = edtTxt_Utr.getText().toString();
					txtCommentStr = edtTxt_comment.getText().toString();

					// When offline, only a toast is shown and no request is made.
					if (network.isConnectedToInternet()) {
						new PaymentBybankDeposit().execute();
					} else {
						Toast.makeText(ActivityBankDeposit.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The action-bar up arrow closes this screen and returns to the previous one.
		if (id == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * An AsyncTask instance can run only once, so submit creates a new instance on each valid
	 * click.
	 */
	private class PaymentBybankDeposit extends AsyncTask<Void, Void, Void> {

		JSONObject jsonObject;
		ProgressDialog progressDialog;
		/**
		 * Stays empty unless a 200 response parses and has a status key, so every failure path
		 * ends in the else branch of onPostExecute.
		 */
		String getStatus = "";

		public PaymentBybankDeposit() {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(ActivityBankDeposit.this);
			progressDialog.setMessage("Please Wait..");
			// Not cancelable, so the form cannot be used while the request runs; onPostExecute
			// dismisses it on both outcomes.
			progressDialog.setCancelable(false);
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}

		// form-encodes user-entered values so they cannot break the request body
		private String encode(String value) {
			try {
				return URLEncoder.encode(value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always supported on the Java platform, so this fallback only returns
				// the value unchanged.
				return value;
			}
		}

		@Override
		protected Void doInBackground(Void... voids) {

			String serverUrl = Constant.newUrl;
			// The user-typed values go through encode so that characters such as & or = in them
			// cannot split the body into extra parameters; the other values are appended as held.
			String UrlParameters = "Action=paymentbybankdeposit" + "&WSParam=" + Constant.WsParam + "&DeviceId="
					+ Constant.device_id + "&IssueDate=" + encode(issueDate) + "&MembershipId="
					+ membership.getMembershipPackageId() + "&OId=" + oldMembershipId + "&PO=" + paymentOption
					+ "&Name=" + encode(name) + "&Email=" + email + "&txtPhone=" + txtPhoneStr
					+ "&txtAddress=" + txtAddressStr + "&selCountry=" + selCountry + "&txtDatingContactInformation_OtherCity="
					+ txtDatingContactInformation_OtherCityStr + "&hidStateName=" + hidStateName + "&txtDatingContactInformation_ZipCode="
					+ txtDatingContactInformation_ZipCodeStr + "&Bank=" + encode(bank) + "&Branch=" + encode(branch) + "&TransactionCode="
					+ encode(transactionCode) + "&UTRNumber=" + encode(utrNumber) + "&DDNumber=" + ddNumber + "&MICRNumber=" + micrNumber
					+ "&txtComment=" + encode(txtCommentStr);

			System.out.println("Action paymentbybankdeposit UrlParameters=== " + UrlParameters);

			HttpURLConnection connection = null;
			BufferedReader reader = null;
			try {
				URL url = new URL(serverUrl);
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				// Setting setDoOutput earlier is what lets getOutputStream send the body with the
				// POST.
				DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
				dos.writeBytes(UrlParameters);
				dos.flush();
				dos.close();

				int responseCode = connection.getResponseCode();

				// Any other response code leaves jsonObject null and getStatus empty, and nothing
				// is read.
				if (responseCode == 200) {

					InputStream it = connection.getInputStream();
					InputStreamReader isr = new InputStreamReader(it);
					reader = new BufferedReader(isr);
					StringBuilder sb = new StringBuilder();
					String line;
					// Lines are joined without separators, which a JSON parser accepts.
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					String finalJson = sb.toString();
					jsonObject = new JSONObject(finalJson);
					System.out.println("paymentbybankdeposit Response ===" + finalJson);
					// getString throws JSONException when the key is absent; the catch below then
					// leaves getStatus empty.
					getStatus = jsonObject.getString("status");
					System.out.println("getStatus ===" + getStatus);

				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Runs on success and on every caught failure, so the reader is closed and the
				// connection released either way.
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			// The match ignores case, so "True" and "TRUE" also count as success.
			if (getStatus.equalsIgnoreCase("true")) {

				try {
					// PaymentId is parsed only to be printed; a missing key is caught and the
					// success path continues.
					double PaymentId = Double.parseDouble(jsonObject.getString("PaymentId"));
					System.out.println("PaymentId = " + PaymentId);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The dialog is dismissed before MainActivity starts, so it is not left attached
				// to this activity.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Toast.makeText(ActivityBankDeposit.this, "We got your request", Toast.LENGTH_SHORT).show();

				Intent listActivity = new Intent(getApplicationContext(), MainActivity.class);
				// CLEAR_TOP finishes every activity above an existing MainActivity in the task,
				// including this one.
				listActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(listActivity);
			} else {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

		}
	}

		}
