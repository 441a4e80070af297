/*
 * Checks the menu's buttons under Robolectric. The screen buttons each start the action K plus the
 * screen's name and stop the four background animations. The store, share and social buttons build
 * the expected intents, which depend on which apps the package manager knows. Screens' helpers
 * open the menu and click, giving back the started action or intent.
 */
package com.teldatec.kurvesfree;

import static com.teldatec.kurvesfree.Screens.K;
import static com.teldatec.kurvesfree.Screens.click;
import static com.teldatec.kurvesfree.Screens.clickFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void buttonsOpenTheirScreensAndStopTheAnimations() throws Exception {
        // With this extra the menu first starts FLUXPOPUP, which is taken off the started list
        // before any button is clicked.
        ActivityController<Menu> controller = Screens.open(new Intent(K + "MENU").putExtra("fluxpopupke", true));
        Menu menu = controller.get();
        assertEquals(K + "FLUXPOPUP", shadowOf(menu).getNextStartedActivity().getAction());
        AnimationDrawable[] animations = {menu.playAnimation, menu.settingsAnimation, menu.instructionsAnimation, menu.exitAnimation};
        assertSame(menu.playAnimation, menu.ivPlay.getBackground());
        int[] buttons = {R.id.ivPlay, R.id.ivSettings, R.id.ivInstructions};
        String[] actions = {"PICKGAME", "SETTINGS", "HOWTO"};
        for (int i = 0; i < buttons.length; i++) {
            // All four animations run before each click and are all stopped after it; pause then
            // resume restarts them for the next button.
            for (AnimationDrawable a : animations) assertTrue(a.isRunning());
            assertEquals(K + actions[i], click(menu, buttons[i]));
            for (AnimationDrawable a : animations) assertFalse(a.isRunning());
            controller.pause().resume();
        }

        // With no other app set up, More Games opens a market search URI.
        assertEquals(Uri.parse("market://search?q=pub:SampleStudio"), clickFor(menu, R.id.ivMoreGames).getData());
        // Signing in first means the social button's tap also stores the achievement_socialized
        // flag checked below.
        GPlusManager.getGPlusManager().beginUserInitiatedSignIn(); // signed in (how is the online work's)
        assertEquals("https", clickFor(menu, R.id.ivMenuFacebook).getData().getScheme());
        assertTrue(menu.preferences.getBoolean("achievement_socialized", false));
        Intent chooser = clickFor(menu, R.id.ivMenuShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("Kurves"));
        assertEquals(K + "PLAYGAMES", click(menu, R.id.ivGPlay));

        // Exit starts no screen; instead the task moves to the back and the animations stay
        // stopped.
        assertEquals(null, click(menu, R.id.ivExit));
        assertTrue(shadowOf(menu).isTaskMovedToBack());
        for (AnimationDrawable a : animations) assertFalse(a.isRunning());
    }

    @Test
    public void withoutAStoreAppMoreGamesOpensTheWebPageAndWithFacebookTheAppLink() throws Exception {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Once this package is installed, the social button opens the app's own "fb" link rather
        // than the https page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        Menu menu = Screens.<Menu>start("MENU");
        assertEquals("fb", clickFor(menu, R.id.ivMenuFacebook).getData().getScheme());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:SampleStudio"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        // checkActivities(true) makes startActivity fail for intents that nothing resolves, so the
        // market URI cannot open and More Games falls back to the web page the browser answers.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web.getData(), clickFor(menu, R.id.ivMoreGames).getData());
    }
}
