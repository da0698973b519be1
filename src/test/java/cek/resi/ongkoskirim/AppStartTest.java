/*
 * Robolectric test of the app start: it runs the androidx startup provider, opens WelcomeActivity,
 * checks the stored openAds preference and that an app open ad was requested but not yet loaded,
 * then advances the main looper clock to time the splash and builds MainActivity from the intent
 * it sent. collectText walks the main screen's view tree and prints its visible text for
 * inspection without asserting on it.
 */
package cek.resi.ongkoskirim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import app.resi.ui.HomeFragment;
import common.AppState;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start as the host does it: NetApp, then the launcher, past the splash to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

   @Test
   public void splashOpensMainScreenWithResiTab() {
      // The provider runs the androidx startup initializers a real launch runs before any
      // activity, so process lifecycle events reach observers as they would on a device.
      Robolectric.setupContentProvider(InitializationProvider.class, "cek.resi.ongkoskirim.androidx-startup");
      NetApp app = (NetApp) RuntimeEnvironment.getApplication();
      WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
      // The welcome screen must have saved AppState.openAds under the key openAds in the default
      // preferences.
      assertEquals(AppState.openAds, PreferenceManager.getDefaultSharedPreferences(app).getString("openAds", null));
      // ON_START of the process reached AppOpenManager through its lifecycle adapter: an ad was asked for.
      assertNotNull(app.appOpenManager.loadCallback);
      assertNull(app.appOpenManager.appOpenAd);

      // Nothing is started after 1400 ms of looper time but the MainActivity intent is there by
      // 1500 ms, so the delayed start falls between those two marks.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
      assertNull(shadowOf(welcome).getNextStartedActivity());
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Intent next = shadowOf(welcome).getNextStartedActivity();
      assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
      assertTrue(welcome.isFinishing());

      // MainActivity is built from the intent the splash sent, as the system would launch it.
      MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
      assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.framMain) instanceof HomeFragment);
      StringBuilder screen = new StringBuilder();
      collectText(main.getWindow().getDecorView(), screen);
      System.out.println("MainActivity shows:" + screen);
   }

   private static void collectText(View view, StringBuilder out) {
      // Views that are not visible are skipped along with all their children; non-empty TextView
      // text is added in tree order, depth first.
      if (view.getVisibility() != View.VISIBLE) return;
      if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
         out.append(" [").append(((TextView) view).getText()).append(']');
      }
      if (view instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            collectText(((ViewGroup) view).getChildAt(i), out);
         }
      }
   }
}
