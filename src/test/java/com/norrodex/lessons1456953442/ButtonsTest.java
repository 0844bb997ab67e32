/*
 * Tests for the buttons in the main layout's first row, and for bridge messages that have the same
 * effects: page loads, browser and store intents, sharing, mail and the rating dialog. press finds
 * a button by its label text, and the chooser helpers unwrap the started chooser intent to reach
 * the intents it carries.
 */
package com.norrodex.lessons1456953442;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;

import java.util.Locale;

public class ButtonsTest extends AppTest {
    static final String PLAY = "https://play.google.com/store/apps/details?id=com.norrodex.lessons1456953442";

    // clicks the button of the main layout's row that has this label
    void press(int label) {
        // The buttons are taken to be the direct children of the main layout's first child; the
        // cast fails if any other view sits in that row.
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.mainView)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            Button button = (Button) row.getChildAt(i);
            // Every button with this label is clicked, not only the first one.
            if (button.getText().toString().equals(activity.getString(label))) button.performClick();
        }
    }

    @Test
    public void homePrintAndOptionsLoadTheirPages() {
        press(R.string.print);
        assertEquals("http://www.norrodex.com/lessons/print.php", loadedUrl());
        press(R.string.options);
        assertEquals("http://www.norrodex.com/lessons/options.php", loadedUrl());
        press(R.string.home);
        assertEquals("http://www.norrodex.com/lessons/index.php", loadedUrl());
    }

    @Test
    public void picturesOpensTheSendPageInTheBrowser() {
        press(R.string.pictures);
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.norrodex.com/lessons/pictures.php?app=1&lang=" + Locale.getDefault().getLanguage(),
                intent.getDataString());
    }

    @Test
    public void searchShowsThenHidesThePageMenu() {
        press(R.string.search);
        // The same button toggles: the first press shows the page menu through a javascript: URL
        // and the next press hides it.
        assertEquals("javascript:(showMenu())", loadedUrl());
        press(R.string.search);
        assertEquals("javascript:(hideMenu())", loadedUrl());
    }

    @Test
    public void backButtonRestartsTheActivity() {
        press(R.string.back);
        // The back button finishes this activity and starts a fresh MainActivity.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    Intent[] shareTargets() {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        // Index 0 is the chooser's main intent and index 1 is the first of its initial intents;
        // with two share apps registered, these are the two per-app intents.
        return new Intent[]{chooser.getParcelableExtra(Intent.EXTRA_INTENT), (Intent) others[0]};
    }

    @Test
    public void shareGivesEachAppItsTextAndFacebookItsOwn() {
        // Two apps are registered for plain-text sends, so the share builds a separate intent for
        // each app.
        for (String app : new String[]{"com.facebook.katana", "com.example.messages"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = app;
            info.activityInfo.name = app + ".Share";
            shadowOf(activity.getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        }

        press(R.string.share);
        Intent[] targets = shareTargets();
        assertEquals("com.facebook.katana", targets[0].getPackage());
        // The first app gets only the store address, while the other gets the app name, the
        // details string and the package name, followed by a trailing space.
        assertEquals(PLAY, targets[0].getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Lessons - " + activity.getString(R.string.eMailDetails) + "com.norrodex.lessons1456953442 ",
                targets[1].getStringExtra(Intent.EXTRA_TEXT));

        page.sendMessage("share://A good lesson##data##Fractions");
        targets = shareTargets();
        assertEquals("A good lesson", targets[0].getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Fractions - A good lesson ", targets[1].getStringExtra(Intent.EXTRA_TEXT));

        page.sendMessage("share://Learn with me");
        // Without ##data##, the default name is kept as the title.
        assertEquals("Lessons - Learn with me ", shareTargets()[1].getStringExtra(Intent.EXTRA_TEXT));
    }

    Intent mail() {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void emailWritesToTheCompanyAndSuggestWritesTheAppsAddress() {
        press(R.string.email);
        assertArrayEquals(new String[]{"contact@norrodex.com"}, mail().getStringArrayExtra(Intent.EXTRA_EMAIL));
        page.sendMessage("email");
        // The page's email message opens the same mail chooser; only its mail type is checked
        // here.
        assertEquals("message/rfc822", mail().getType());

        press(R.string.suggest);
        // Suggest puts the details string and the package name in the body, and unlike the share
        // text there is no trailing space.
        assertEquals(activity.getString(R.string.eMailDetails) + "com.norrodex.lessons1456953442",
                mail().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateShowsTheVoteDialogAndVoteOpensThePlayPage() {
        page.sendMessage("rate://Do you like it?");
        assertEquals("Do you like it?", shadowOf(dialog()).getMessage());

        press(R.string.rate);
        assertEquals(activity.getString(R.string.voteMsg), shadowOf(dialog()).getMessage());
        click(AlertDialog.BUTTON_POSITIVE);
        // The vote button opens the store's web page, whereas the launch prompt uses a market:
        // address.
        assertEquals(PLAY, started().getDataString());
    }
}
