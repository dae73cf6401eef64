/*
 * Shows the terms as HTML text with tappable links and an animated accept button, and records
 * acceptance when that button is pressed. onCreate inflates the layout, looks up the two views
 * into fields, and only then calls loadTerms, which reads both fields. Pressing the button writes
 * a boolean under "accepted_eula" through PreferenceStore, starts SplashActivity and finishes this
 * activity. The stored flag is the only state this class keeps beyond its own lifetime.
 */
package com.syvofen.tapee;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import storage.PreferenceStore;

public class Eula extends AppCompatActivity {

    /**
     * Set in onCreate from R.id.appDescription; it stays null until then, so loadTerms must not
     * run before that lookup.
     */
    TextView termsView;
    /**
     * Gets its animation in loadTerms and its click listener in onCreate; both assume the lookup
     * in onCreate has already succeeded.
     */
    Button acceptButton;

    /**
     * Animates the button, enables link handling on the text view, then fills it with the spanned
     * terms text. It is public but depends on both fields, so calling it before onCreate has
     * assigned them throws a NullPointerException.
     */
    public void loadTerms() {
        // The integer is passed as an animation resource id directly rather than through R;
        // loadAnimation throws Resources.NotFoundException if the id does not resolve.
        Animation anim = AnimationUtils.loadAnimation(this, 2130771980);
        acceptButton.startAnimation(anim);
        termsView.setClickable(true);
        // Without LinkMovementMethod the anchor tags still render as styled URLSpans, but taps on
        // them do nothing; this method turns those spans into clickable links.
        termsView.setMovementMethod(LinkMovementMethod.getInstance());
        // Html.fromHtml(String, int) is only available from API 24
        if (Build.VERSION.SDK_INT >= 24) {
            // FROM_HTML_MODE_COMPACT separates block elements such as paragraphs and headings with
            // one newline, so the explicit br tags supply the visible blank lines between
            // sections.
            termsView.setText(Html.fromHtml("Last Updated: 05/22/2024" +
                            "<br><br><h3>Welcome to Tapee!</h3>\n" +
                            "<p>Before you start using Tapee, please take a moment to review and accept our " +
                            "<a href='https://studio.example/tapee-tos.html'>Terms of Service</a> and <a " +
                            "href='https://studio.example/tapee-privacy-policy.html'>Privacy Policy</a>." +
                            "</p><br><br>\n" +
                            "<p><strong>1. App Description:</strong></p>\n" +
                            "<p>Tapee is an innovative mobile application that enables you to record videos " +
                            "directly from your phone camera in the nostalgic VHS format.</p><br><br>\n" +
                            "<p><strong>2. User Rights and Responsibilities:</strong><br>" +
                            " By using Tapee, you agree to use the app in compliance with all applicable " +
                            "laws and regulations. You are solely responsible for the content you record and share through the app.</p>" +
                            "<br><br>\n<p><strong>3. Data Collection:</strong><br>" +
                            " We want to assure you that Tapee does not collect any personal data from its users.&nbsp;" +
                            "Your recorded videos and photos are securely stored only on your device. We do " +
                            "not share, process or upload your content to any external servers. Your memories stay private, just the way they should be.</p>" +
                            "<br><br>\n<p><strong>4. Advertisements and Revenue Model:</strong><br>" +
                            " We believe in providing a seamless user experience, which is why Tapee does not display any advertisements.&nbsp;" +
                            "Tapee operates on a simple revenue model. We earn through the sale of premium filters that enhance your video " +
                            "recording experience. These filters are designed to add creativity and uniqueness to your videos.</p><br><br>\n" +
                            "<p><strong>5. Limitation of Liability:</strong><br>" +
                            " While we strive to provide a seamless experience, Tapee and its affiliates shall not be held liable for any" +
                            " direct, indirect, incidental, consequential, or punitive damages arising from the use or inability to use the app.</p>" +
                            "<br><br>\n<p><strong>6. Changes to Terms:</strong><br>" +
                            " We may update our <a href='https://studio.example/tapee-tos.html'>Terms of Service</a>" +
                            " from time to time. Any changes will be effective immediately upon posting. " +
                            "We encourage you to periodically review these terms for any updates (App settings).</p>" +
                            "<br><br>\n<p><strong>7. Privacy Policy:</strong><br>" +
                            " Our Privacy Policy outlines how we collect, use, and safeguard your personal information. As you read in point (3.) we " +
                            "does not collect any data from our users including image or videos. " +
                            "Please review our <a href='https://studio.example/tapee-privacy-policy.html'>Privacy Policy</a> for more details.</p><br><br>\n" +
                            "<p><strong>By clicking Accept, you acknowledge that you have read, " +
                            "understood, and agree to be bound by the <a href='https://studio.example/tapee-tos.html'>Terms of Service</a> and <a " +
                            "href='https://studio.example/tapee-privacy-policy.html'>Privacy Policy</a>.</strong></p>",
                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            // Uses the single-argument fromHtml, the only form below API 24, which lays text out
            // in legacy mode. This string holds the same terms as the branch above, so any wording
            // change has to be made in both places or the two API ranges will show different text.
            termsView.setText(Html.fromHtml("Last Updated: 05/22/2024" +
                    "<br><br><h3>Welcome to Tapee!</h3>\n" +
                    "<p>Before you start using Tapee, please take a moment to review and accept our " +
                    "<a href='https://studio.example/tapee-tos.html'>Terms of Service</a> and <a " +
                    "href='https://studio.example/tapee-privacy-policy.html'>Privacy Policy</a>." +
                    "</p><br><br>\n<p><strong>1. App Description:</strong></p>" +
                    "\n<p>Tapee is an innovative mobile application that enables you to record videos directly from your " +
                    "phone camera in the nostalgic VHS format.</p>" +
                    "<br><br>\n<p><strong>2. User Rights and Responsibilities:</strong>" +
                    "<br> By using Tapee, you agree to use the app in compliance with all applicable laws and regulations. " +
                    "You are solely responsible for the content you record and share through the app.</p>" +
                    "<br><br>\n<p><strong>3. Data Collection:</strong><br>" +
                    " We want to assure you that Tapee does not collect any personal data from its users.&nbsp;Your recorded videos " +
                    "and photos are securely stored only on your device. We do not share, process or upload your content to " +
                    "any external servers. Your memories stay private, just the way they should be.</p>" +
                    "<br><br>\n<p><strong>4. Advertisements and Revenue Model:</strong><br>" +
                    " We believe in providing a seamless user experience, which is why Tapee does not display any advertisements.&nbsp;" +
                    "Tapee operates on a simple revenue model. We earn through the sale of premium filters that enhance your " +
                    "video recording experience. These filters are designed to add creativity and uniqueness to your videos.</p>" +
                    "<br><br>\n<p><strong>5. Limitation of Liability:</strong>" +
                    "<br> While we strive to provide a seamless experience, Tapee and its affiliates shall not be held liable " +
                    "for any direct, indirect, incidental, consequential, or punitive damages arising from the use or inability to use the app.</p>" +
                    "<br><br>\n<p><strong>6. Changes to Terms:</strong><br> We may update our <a " +
                    "href='https://studio.example/tapee-tos.html'>Terms of Service</a> from time to time. " +
                    "Any changes will be effective immediately upon posting. We encourage you to periodically review these terms for any updates (App settings).</p>" +
                    "<br><br>\n<p><strong>7. Privacy Policy:</strong><br>" +
                    " Our Privacy Policy outlines how we collect, use, and safeguard your personal information. As you read in point (3.) " +
                    "we does not collect any data from our users including image or videos. Please review our <a " +
                    "href='https://studio.example/tapee-privacy-policy.html'>Privacy Policy</a> for more details.</p>" +
                    "<br><br>\n<p><strong>By clicking Accept, you acknowledge that you have read, understood, " +
                    "and agree to be bound by the <a href='https://studio.example/tapee-tos.html'>Terms of Service</a> and <a " +
                    "href='https://studio.example/tapee-privacy-policy.html'>Privacy Policy</a>.</strong></p>"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView and the view lookups, as AppCompatActivity sets up its
        // window and delegate here.
        super.onCreate(savedInstanceState);
        // The layout is given as a raw resource id; it has to contain views with ids
        // appDescription and acceptButton, or the lookups below return null and later calls fail.
        setContentView(2131558428);
        // The cast throws ClassCastException if the view with this id is not a TextView.
        termsView = (TextView) findViewById(R.id.appDescription);
        acceptButton = (Button) findViewById(R.id.acceptButton);

        // Declared final so the anonymous click listener below can capture it; one store instance
        // serves every click.
        final PreferenceStore prefs = new PreferenceStore(this);

        // Called only after both fields are assigned, since loadTerms uses termsView and
        // acceptButton immediately.
        loadTerms();

        // Acceptance happens only through this listener; leaving the screen any other way writes
        // nothing.
        acceptButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent;

                // Written before the activity switch so the flag is already saved even though this
                // activity finishes immediately after.
                prefs.putBoolean("accepted_eula", true);

                // Eula.this is needed because plain this inside the anonymous class refers to the
                // listener, not the activity.
                intent = new Intent(Eula.this, SplashActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing Back in
                // SplashActivity does not return to the terms.
                finish();

            }
        });
    }


}
