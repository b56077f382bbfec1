/*
 * Collects the details of a cheque, demand draft or money order payment for a membership passed in
 * the launching Intent, and sends them to a server as a form-encoded POST. onCreate reads the
 * Membership and payment option, shows the amount, and defaults the issue date to today; a date
 * picker can replace that date. The submit handler checks the required fields, then copies all
 * form values into activity string fields. It starts PaymentBybankDeposit, whose background step
 * reads those same fields to build the request. On a "true" status it returns to MainActivity.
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

public class ActivityChequeDetails extends AppCompatActivity {

    FontTextView txtViewtitle1,txtViewtitle2;
    /**
     * Holds the missing-field names from the latest submit tap, joined by commas, and becomes the
     * body of the validation alert.
     */
    String strError = "";
    FontEditText edtTxt_username, edtTxt_bankname, edtTxt_branch,edtTxt_ChequeDDNo,edtTxt_MICR,edtTxt_comment;
    FontButton btn_submit;
    /**
     * Contains <br> tags because it is rendered through Html.fromHtml rather than set as plain
     * text.
     */
    String sourceString = "Cheque / Demand Draft / Money Order payable at<br>'Acme Softworks Inc.'<br>Send it to: Example Street 1, Sample Nagar,<br>Off Main Road, Sample City-000000,<br>Sample State, Country.";
    String sourceString1 = "Contact: +00 0000 000 000";
    NetworkManager network;
    FontTextView edtTxt_amount,edtTxt_IssueDate;
    Membership membership;


    /**
     * Shared between the submit handler and the background task. The handler assigns only name,
     * bank, branch, issueDate, ddNumber, micrNumber and txtCommentStr (and paymentOption is set in
     * onCreate); every other field is sent with the initial value shown here.
     */
    String name = "",bank="",branch="",issueDate="",transactionCode="",utrNumber="",txtCommentStr = "",
            membershipId = "",oldMembershipId="0",paymentOption="",email="",txtPhoneStr="",txtAddressStr="",
            selCountry="0",txtDatingContactInformation_OtherCityStr="",hidStateName="",txtDatingContactInformation_ZipCodeStr="",
            ddNumber="",micrNumber="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chequedeposit);
        getSupportActionBar().setTitle("Payment Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        network = new NetworkManager(this);
        txtViewtitle1 = (FontTextView) findViewById(R.id.txtViewtitle1);
        edtTxt_amount = (FontTextView) findViewById(R.id.edtTxt_amount);

        edtTxt_IssueDate = (FontTextView) findViewById(R.id.edtTxt_IssueDate);
        txtViewtitle1.setText(Html.fromHtml(sourceString));
        txtViewtitle2 = (FontTextView) findViewById(R.id.txtViewtitle2);
        txtViewtitle2.setText(Html.fromHtml(sourceString1));
        edtTxt_username = (FontEditText) findViewById(R.id.edtTxt_username);
        edtTxt_bankname = (FontEditText) findViewById(R.id.edtTxt_bankname);
        edtTxt_branch = (FontEditText) findViewById(R.id.edtTxt_branch);
        edtTxt_ChequeDDNo = (FontEditText) findViewById(R.id.edtTxt_ChequeDDNo);
        edtTxt_MICR = (FontEditText) findViewById(R.id.edtTxt_Utr);
        edtTxt_comment = (FontEditText) findViewById(R.id.edtTxt_comment);



        btn_submit = (FontButton) findViewById(R.id.btn_submit);

        // Only today's date is read here, to prefill the issue date before the user opens the
        // picker.
        final Calendar c = Calendar.getInstance();

        // Pattern dd/MM/yyyy pads day and month, so day 5 of month 3 displays as "05/03/" followed
        // by the four-digit year; the picker callback builds the same layout by hand.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String strDate = sdf.format(c.getTime());
        edtTxt_IssueDate.setText(strDate+"");


        // getSerializableExtra returns null when the key is absent, and the next line would then
        // throw, so the launching Intent must carry this extra.
        membership = (Membership)getIntent().getSerializableExtra("membershipObjCheque");
        System.out.println("membership.getMembershipPackageId() = " + membership.getMembershipPackageId());
        System.out.println("membership.getTitle() = " + membership.getTitle());
        System.out.println("membership.getDescription() = " + membership.getDescription());
        System.out.println("membership.getValidityInMonths() = " + membership.getValidityInMonths());
        System.out.println("membership.getAmount() = " + membership.getAmount());
        System.out.println("membership.getCurrency() = " + membership.getCurrency());

        // Stored as given and later appended unencoded as the PO request parameter.
        paymentOption = getIntent().getStringExtra("PymentTypeBankCheque");
        System.out.println("PymentType = " + paymentOption);

        // Currency code "1" shows a rupee amount; any other code is labelled USD.
        if(membership.getCurrency().equals("1")){
            edtTxt_amount.setText("Rs. "+membership.getAmount()+" INR");
        }
        else {
            edtTxt_amount.setText(membership.getAmount()+" USD");
        }

        edtTxt_IssueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on the current date, not on the date already shown in
                // the field.
                DatePickerDialog datePickerDialog = new DatePickerDialog ( ActivityChequeDetails.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // DatePicker months are zero-based, so monthOfYear 0 is January
                                // and is shown as 1.
                                String monthNumber = "" + (monthOfYear + 1);
                                String dayOfMonthStr = "" + dayOfMonth;

                                // Zero-pad single-digit day and month
                                int numberOfDigitsForDay = (int) (Math.log10(dayOfMonth) + 1);
                                // Despite its name this counts the digits of the one-based month:
                                // for month 9, log10(9)+1 is about 1.95 and truncates to 1, so it
                                // gets a leading zero; for month 10 it is exactly 2 and stays as
                                // is.
                                int numberOfDigitsForYear = (int) (Math.log10((monthOfYear + 1)) + 1);
                                if (numberOfDigitsForYear == 1) {
                                    monthNumber = "0" + (monthOfYear + 1);
                                }

                                // Day is always at least 1, so log10 stays defined; day 7 becomes
                                // "07", day 12 stays "12".
                                if (numberOfDigitsForDay == 1) {
                                    dayOfMonthStr = "0" + dayOfMonth;
                                }
                                edtTxt_IssueDate.setText(dayOfMonthStr +"/"+ monthNumber + "/" + year);

                            }
                        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance()
                        .get(Calendar.MONTH), Calendar.getInstance().get(
                        Calendar.DAY_OF_MONTH));
                datePickerDialog.show();

            }
        });


        btn_submit.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Cleared on each tap so names from an earlier failed attempt are not repeated.
                strError = "";


                // Only a completely empty field counts as missing; a field holding just spaces
                // passes.
                if (edtTxt_username.getText().toString().equalsIgnoreCase("")) {
                    strError = "Your name,";
                }


                if (edtTxt_bankname.getText().toString().equalsIgnoreCase("")) {
                    strError = strError + "Bank name,";
                }
                if (edtTxt_branch.getText().toString().equalsIgnoreCase("")) {
                    strError = strError + "Branch name,";
                }
                // The last check adds no trailing comma, unlike the others.
                if (edtTxt_ChequeDDNo.getText().toString().equalsIgnoreCase("")) {
                    strError = strError + "Cheque / DD Number code";
                }

                if (!strError.equalsIgnoreCase("")) {
                    // Entries are joined without spaces, so the ", " pattern never matches and the
                    // endsWith check does the trimming. For example, a missing name and bank give
                    // "Your name,Bank name," then "Your name,Bank name." and the alert reads
                    // "Please enter Your name,Bank name."
                    strError = strError.replaceAll(", $", "");
                    if (strError.endsWith(",")) {
                        strError = strError.substring(0, strError.length() - 1);
                    }
                    strError = strError + ".";
                    strError.trim();
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            ActivityChequeDetails.this);
                    builder.setMessage("Please enter " + strError);

                    builder.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                } else {

                    // MICR and comment are read without validation, so they may be sent empty.
                    name = edtTxt_username.getText().toString();
                    edtTxt_amount.getText().toString();
                    bank = edtTxt_bankname.getText().toString();
                    branch = edtTxt_branch.getText().toString();
                    issueDate = edtTxt_IssueDate.getText().toString();
                    ddNumber = edtTxt_ChequeDDNo.getText().toString();
                    micrNumber = edtTxt_MICR.getText().toString();
                    txtCommentStr = edtTxt_comment.getText().toString();





                    // Without connectivity only a toast is shown and nothing is sent; the entered
                    // values stay in the fields.
                    if (network.isConnectedToInternet()) {
                        // A new task instance is needed on each tap because an AsyncTask can be
                        // executed only once.
                        PaymentBybankDeposit paymentBybankDeposit = new PaymentBybankDeposit();
                        paymentBybankDeposit.execute();
                    } else {
                        Toast.makeText(ActivityChequeDetails.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // The action-bar up button simply closes this screen.
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // Form-encodes a user-entered value for the POST body
    private static String encode(String value) {
        // UTF-8 is a charset every Java platform must support, so the fallback that returns the
        // raw value is practically never reached.
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs off it.
     * getStatus starts empty, so any network, HTTP or parse failure ends in the failure branch of
     * onPostExecute.
     */
    private class PaymentBybankDeposit extends AsyncTask<Void, Void, Void> {
        String getStatus = "";
        JSONObject jsonObject;
        ProgressDialog dialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot leave the form mid-request; it is dismissed in
            // onPostExecute on both outcomes.
            dialog = new ProgressDialog(ActivityChequeDetails.this);
            dialog.setMessage("Please Wait..");
            dialog.setCancelable(false);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }


        @Override
        protected Void doInBackground(Void... params) {
            // Only user-typed values pass through encode, so characters like '&' cannot split a
            // parameter. For example, a name "A & B" is sent as "A+%26+B". The other values are
            // appended exactly as stored.
            String urlParameters = "Action=paymentbybankdeposit&WSParam="+ Constant.WsParam +"&DeviceId="+ Constant.device_id + "&IssueDate=" + encode(issueDate) + "&MembershipId=" + membership.getMembershipPackageId() +
                    "&OId="+oldMembershipId+"&PO="+paymentOption+"&Name="+encode(name)+"&Email="+email+"&txtPhone="+txtPhoneStr+"&txtAddress="+txtAddressStr+"&selCountry="+selCountry+"" +
                    "&txtDatingContactInformation_OtherCity="+txtDatingContactInformation_OtherCityStr+"&hidStateName="+hidStateName+"&txtDatingContactInformation_ZipCode="+txtDatingContactInformation_ZipCodeStr+"&Bank="+encode(bank)+"&Branch="+encode(branch)+"" +
                    "&TransactionCode="+transactionCode+"&UTRNumber="+utrNumber+"&DDNumber="+encode(ddNumber)+"&MICRNumber="+encode(micrNumber)+"&txtComment="+encode(txtCommentStr)+"";

            System.out.println("Action paymentbybankdeposit UrlParameters=== " + urlParameters);
            try {
                URL url = new URL(Constant.newUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // writeBytes keeps only the low byte of each char. URLEncoder output is pure
                // ASCII, so the encoded values arrive unchanged.
                DataOutputStream dataOutputStream = new DataOutputStream(
                        connection.getOutputStream());
                dataOutputStream.writeBytes(urlParameters);
                dataOutputStream.flush();
                dataOutputStream.close();

                // Only HTTP 200 is read. Any other code skips parsing, leaving getStatus empty.
                int responseCode = connection.getResponseCode();
                StringBuilder stringBuilder = new StringBuilder();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                            inputStream));
                    String line;
                    try {
                        while ((line = bufferedReader.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                    } finally {
                        // The finally block closes the reader and disconnects even if a read
                        // throws partway.
                        bufferedReader.close();
                        connection.disconnect();
                    }
                    String response = stringBuilder.toString();
                    // The body must be one JSON object with a "status" key. If parsing fails,
                    // jsonObject stays null and getStatus stays empty, so onPostExecute never
                    // reads jsonObject.
                    jsonObject = new JSONObject(response);
                    System.out.println("paymentbybankdeposit Response ===" + response);
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus ===" + getStatus);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Exceptions are only printed; the outcome reaches the UI thread solely through
            // getStatus and jsonObject.
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Success requires the string "true" in any letter case.
            if (getStatus.equalsIgnoreCase("true")) {
                double paymentId = 0;
                try {
                    // The parsed PaymentId is only logged and not used afterwards.
                    paymentId = Double.parseDouble(jsonObject.getString("PaymentId"));
                    System.out.println("PaymentId = " + paymentId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                Toast.makeText(ActivityChequeDetails.this, "We got your request", Toast.LENGTH_SHORT).show();

                Intent i = new Intent(
                        ActivityChequeDetails.this.getApplicationContext(),
                        MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes every activity above an existing MainActivity in
                // the back stack, including this form, so back does not return to it.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            } else {
                // On failure the dialog is closed with no message, and the form keeps its values
                // for another attempt.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

}
