/*
 * Checks two screens by their visible text: AboutActivity's name and version labels, and the
 * AgreementActivity reached by clicking the login screen's agreement link. The agreement test
 * builds that activity from the intent the click queued.
 */
package com.zensatra.kwallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.activity.account.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About shows the app's name and version; the login screen's agreement link shows the agreement. */
@RunWith(RobolectricTestRunner.class)
public class AboutAgreementTest {

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("K壁纸", ((TextView) about.findViewById(R.id.about_app_name)).getText().toString());
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void loginsAgreementLinkShowsTheAgreement() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The click only queues an intent, which is read back next; a null intent means the link
        // started nothing.
        login.findViewById(R.id.tv_agreement).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
        ViewGroup content = (ViewGroup) agreement.findViewById(android.R.id.content);
        // The text is found by position, as the first child of the content frame's first child, so
        // any change to that layout's nesting breaks this lookup.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // Only the opening words are compared, so the rest of the agreement can change without
        // failing the test.
        assertTrue(text.getText().toString().startsWith("欢迎使用K壁纸"));
    }
}
