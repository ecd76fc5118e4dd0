/*
 * Builds the consent sentence in which the localized user-agreement and privacy-policy titles
 * become tappable links that open an in-app web view. The one static method formats the sentence,
 * finds each title in it, attaches a click span there, then puts the result on the given TextView
 * and returns it.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.fenvelio.ime.activity.WebViewActivity;
import com.fenvelio.intelligent.R;

import span.LinkSpan;

import java.util.HashMap;
import java.util.Map;

public abstract class AgreementTextUtils {

    public static SpannableString buildAgreementText(Context context, TextView targetTv) {

        String userAgreement = context.getString(R.string.user_agreement);
        String privacyPolicy = context.getString(R.string.privacy_policy);
        String textLogin = context.getString(R.string.guide_privacy, userAgreement, privacyPolicy);

        SpannableString spannableString = new SpannableString(textLogin);

        // user agreement
        int userAgreementIndex = textLogin.indexOf(userAgreement);
        // indexOf finds only the first occurrence. If a translation of the guide string leaves out
        // the title, the index is -1 and that title gets no link.
        if (userAgreementIndex > -1) {
            spannableString.setSpan(new LinkSpan(context, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, String> headers = new HashMap<>();
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra(Intent.EXTRA_TITLE, userAgreement);
                            // The cast to HashMap picks the Serializable overload of putExtra. The
                            // map stays empty, so no extra headers are passed to the web view.
                            intent.putExtra("com.android.browser.headers", (HashMap<String, String>) headers);
                            intent.setData(Uri.parse("https://www.keyboard-app.example/tos.html"));
                            context.startActivity(intent);
                        }
                    }),
                    userAgreementIndex, userAgreementIndex + userAgreement.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // privacy policy
        int privatePolicyIndex = textLogin.indexOf(privacyPolicy);
        if (privatePolicyIndex > -1) {
            // Same steps as the agreement link, but with the policy title and its own page.
            spannableString.setSpan(new LinkSpan(context, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, String> headers = new HashMap<>();
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra(Intent.EXTRA_TITLE, privacyPolicy);
                            intent.putExtra("com.android.browser.headers", (HashMap<String, String>) headers);
                            intent.setData(Uri.parse("https://www.keyboard-app.example/privacy.html"));
                            context.startActivity(intent);
                        }
                    }),
                    privatePolicyIndex, privatePolicyIndex + privacyPolicy.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        targetTv.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the click spans, and
        // the links would do nothing.
        targetTv.setMovementMethod(LinkMovementMethod.getInstance());

        return spannableString;
    }
}
