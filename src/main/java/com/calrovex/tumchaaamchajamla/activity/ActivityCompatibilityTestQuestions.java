package com.calrovex.tumchaaamchajamla.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.Compatibility;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.FontButton;
import com.calrovex.tumchaaamchajamla.classses.FontEditText;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The questions of one compatibility section, passed by ActivityCompatibilityTest as
 * "arrayListCompatibility" (the section's ArrayList of Compatibility, as getcompatibilitymatch
 * returned it). A question with PromptType "1" offers the options of AnswerPrompt ("a|b|c") and
 * its answer is the 1-based option number, as ActivityCompatibilityComparisonDetail reads it; any
 * other question takes a typed answer. Save sends each changed answer (Action
 * savecompatibilitymatch) and asks the section list to reload, so getcompatibilitymatch and
 * compatibilitycompare then return the new answers.
 */
public class ActivityCompatibilityTestQuestions extends AppCompatActivity {

    ArrayList<Compatibility> arrayListCompatibility = new ArrayList<>();
    LinearLayout linearLayout_Questions;
    FontButton btn_Save;
    NetworkManager network;

    /**
     * One entry per question, in list order: the option group (PromptType "1") or the text box.
     */
    ArrayList<RadioGroup> arrayListRadioGroups = new ArrayList<>();
    ArrayList<FontEditText> arrayListEditTexts = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_compatibility_questions);

        ArrayList arrayList = (ArrayList) getIntent().getSerializableExtra("arrayListCompatibility");
        if (arrayList != null) {
            for (Object object : arrayList) {
                arrayListCompatibility.add((Compatibility) object);
            }
        }

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // All questions of a section carry the same section name.
        if (arrayListCompatibility.size() > 0) {
            getSupportActionBar().setTitle(arrayListCompatibility.get(0).getSectionName());
        } else {
            getSupportActionBar().setTitle("Compatibility Test");
        }

        network = new NetworkManager(this);
        linearLayout_Questions = (LinearLayout) findViewById(R.id.linearLayout_Questions);
        btn_Save = (FontButton) findViewById(R.id.btn_Save);
        btn_Save.setText("Save");

        showQuestions();

        // Rows share view ids, so the answers on screen are kept by question order instead.
        ArrayList<String> savedAnswers = savedInstanceState == null ? null : savedInstanceState.getStringArrayList("answers");
        if (savedAnswers != null) {
            for (int i = 0; i < savedAnswers.size() && i < arrayListCompatibility.size(); i++) {
                if (arrayListCompatibility.get(i).getPromptType().equals("1")) {
                    if (savedAnswers.get(i).equals("")) {
                        arrayListRadioGroups.get(i).clearCheck();
                    } else {
                        arrayListRadioGroups.get(i).check(Integer.parseInt(savedAnswers.get(i)));
                    }
                } else {
                    arrayListEditTexts.get(i).setText(savedAnswers.get(i));
                }
            }
        }

        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> questionIds = new ArrayList<>();
                ArrayList<String> answers = new ArrayList<>();
                for (int i = 0; i < arrayListCompatibility.size(); i++) {
                    String answer = getAnswer(i);
                    // Unanswered questions and answers that did not change are not sent.
                    if (!answer.equals("") && !answer.equals(arrayListCompatibility.get(i).getAnswer())) {
                        questionIds.add(arrayListCompatibility.get(i).getQuestionId());
                        answers.add(answer);
                    }
                }
                if (questionIds.size() == 0) {
                    Toast.makeText(ActivityCompatibilityTestQuestions.this, "Please answer the questions.", Toast.LENGTH_SHORT).show();
                } else if (network.isConnectedToInternet()) {
                    new SaveCompatibilityAnswers(questionIds, answers).execute();
                } else {
                    Toast.makeText(ActivityCompatibilityTestQuestions.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds one row per question, ordered as received, with the saved answer preselected.
     */
    private void showQuestions() {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < arrayListCompatibility.size(); i++) {
            Compatibility compatibility = arrayListCompatibility.get(i);
            View view = inflater.inflate(R.layout.activity_new_compatibility_question_item, linearLayout_Questions, false);
            FontTextView txtView_QuestionEnglish = (FontTextView) view.findViewById(R.id.txtView_QuestionEnglish);
            FontTextView txtView_QuestionMarathi = (FontTextView) view.findViewById(R.id.txtView_QuestionMarathi);
            RadioGroup radioGroup_Answer = (RadioGroup) view.findViewById(R.id.radioGroup_Answer);
            FontEditText edtTxt_Answer = (FontEditText) view.findViewById(R.id.edtTxt_Answer);

            txtView_QuestionEnglish.setText((i + 1) + ". " + compatibility.getQuestionName());
            txtView_QuestionMarathi.setText(compatibility.getQuestionNameNative());

            if (compatibility.getPromptType().equals("1")) {
                edtTxt_Answer.setVisibility(View.GONE);
                String prom[] = compatibility.getAnswerPrompt().split("\\|");
                for (int j = 0; j < prom.length; j++) {
                    RadioButton radioButton = new RadioButton(this);
                    radioButton.setText(prom[j]);
                    // The view id is the option number, so the checked id is the answer.
                    radioButton.setId(j + 1);
                    radioGroup_Answer.addView(radioButton);
                    if (compatibility.getAnswer().equals(Integer.toString(j + 1))) {
                        radioButton.setChecked(true);
                    }
                }
            } else {
                radioGroup_Answer.setVisibility(View.GONE);
                edtTxt_Answer.setText(compatibility.getAnswer());
            }
            arrayListRadioGroups.add(radioGroup_Answer);
            arrayListEditTexts.add(edtTxt_Answer);
            view.setSaveFromParentEnabled(false);
            linearLayout_Questions.addView(view);
        }
    }

    /**
     * The answer now on screen for question i: the checked option number, or the typed text; ""
     * when nothing is chosen.
     */
    private String getAnswer(int i) {
        if (arrayListCompatibility.get(i).getPromptType().equals("1")) {
            int checkedId = arrayListRadioGroups.get(i).getCheckedRadioButtonId();
            if (checkedId == -1) {
                return "";
            }
            return Integer.toString(checkedId);
        }
        return arrayListEditTexts.get(i).getText().toString().trim();
    }

    // form-encodes a user-entered value for the request body
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Posts savecompatibilitymatch once per changed answer. Stops at the first reply that is not
     * "true"; answers already saved stay saved.
     */
    private class SaveCompatibilityAnswers extends AsyncTask<Void, Void, Void> {

        ArrayList<String> questionIds, answers;
        ProgressDialog progressDialog;
        int savedCount = 0;

        SaveCompatibilityAnswers(ArrayList<String> questionIds, ArrayList<String> answers) {
            this.questionIds = questionIds;
            this.answers = answers;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ActivityCompatibilityTestQuestions.this);
            progressDialog.setMessage("Please Wait..");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i < questionIds.size(); i++) {
                String UrlParameters = "Action=savecompatibilitymatch&" +
                        "WSParam=" + Constant.WsParam + "&" +
                        "DeviceId=" + Constant.device_id + "&" +
                        "QuestionId=" + questionIds.get(i) + "&" +
                        "Answer=" + encodeParam(answers.get(i));
                System.out.println("Action savecompatibilitymatch UrlParameters=== " + UrlParameters);
                JSONObject jsonObject = Constant.postAction(UrlParameters);
                if (jsonObject == null || !jsonObject.optString("status").equalsIgnoreCase("true")) {
                    break;
                }
                savedCount++;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The saved answers are kept in the list objects too, so they count as unchanged now.
            for (int i = 0; i < savedCount; i++) {
                for (Compatibility compatibility : arrayListCompatibility) {
                    if (compatibility.getQuestionId().equals(questionIds.get(i))) {
                        compatibility.setAnswer(answers.get(i));
                    }
                }
            }
            if (savedCount > 0) {
                // The section list reloads on its next resume.
                ActivityCompatibilityTest.CallCompatibilitMatch = true;
            }
            if (savedCount == questionIds.size()) {
                Toast.makeText(ActivityCompatibilityTestQuestions.this, "Answers saved", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(ActivityCompatibilityTestQuestions.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArrayList<String> answers = new ArrayList<>();
        for (int i = 0; i < arrayListCompatibility.size(); i++) {
            answers.add(getAnswer(i));
        }
        outState.putStringArrayList("answers", answers);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
