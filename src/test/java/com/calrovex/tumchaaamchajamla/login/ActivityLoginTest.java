/*
 * Checks the login screen's local behaviour: the order in which Login validates its fields, the
 * password visibility toggle, and the toasts shown by the Forgot Password and Registration links.
 * No server is involved. Once both fields are filled, the Login click is checked only for its call
 * login web service toast.
 */
package com.calrovex.tumchaaamchajamla.login;

import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.calrovex.tumchaaamchajamla.AppTest;
import com.calrovex.tumchaaamchajamla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityLoginTest extends AppTest {

    @Test
    public void refusesEmptyUserNameThenEmptyPassword() {
        ActivityLogin activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        EditText user = activity.findViewById(R.id.edtTxt_UserNameOrEmailAddress);
        EditText password = activity.findViewById(R.id.edtTxt_Password);

        // With both fields empty, only the user name toast and error appear; the password messages
        // show only after a user name is entered, which fixes the order of validation.
        activity.findViewById(R.id.btn_Login).performClick();
        assertEquals("Please enter Username or Email Address", ShadowToast.getTextOfLatestToast());
        assertEquals("Username or Email Address can not be blank", user.getError().toString());

        user.setText("someone@example.com");
        activity.findViewById(R.id.btn_Login).performClick();
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
        assertEquals("Password can not be blank", password.getError().toString());

        // With both fields filled, validation passes and the click's only visible result is the
        // toast checked next.
        password.setText("secret");
        activity.findViewById(R.id.btn_Login).performClick();
        assertEquals("call login web service", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsAndHidesThePasswordAndAnswersForgotPasswordAndRegister() {
        ActivityLogin activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        EditText password = activity.findViewById(R.id.edtTxt_Password);
        TextView toggle = activity.findViewById(R.id.txtView_HideShowPassword);
        // The masked type combines the text class with the password variation; the toggle switches
        // between that and plain TYPE_CLASS_TEXT.
        int masked = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        assertEquals(masked, password.getInputType());

        // Each click flips both the label and the input type, so two clicks restore the starting
        // state.
        toggle.performClick();
        assertEquals("Hide", toggle.getText().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType());
        toggle.performClick();
        assertEquals("Show", toggle.getText().toString());
        assertEquals(masked, password.getInputType());

        // Both links answer only with a toast that carries their own title.
        activity.findViewById(R.id.txtView_ForgotPassword).performClick();
        assertEquals("Forgot Password", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_Registeration).performClick();
        assertEquals("Registeration", ShadowToast.getTextOfLatestToast());
    }
}
