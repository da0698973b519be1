/*
 * Shows the welcome layout and copies AppState.openAds into the default shared preferences under
 * "openAds". After a 1.5-second delay it hands control to WelcomeDelayRunnable.
 */
package cek.resi.ongkoskirim;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import common.AppState;

import listener.WelcomeDelayRunnable;

public class WelcomeActivity extends AppCompatActivity {
   public WelcomeActivity activity;
   public static final int INITIAL_STATE = 0;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_welcome);
      activity = this;
      String openAds = AppState.openAds;
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
      SharedPreferences.Editor editor = preferences.edit();
      editor.putString("openAds", openAds);
      editor.apply();
      // The no-argument Handler binds to the current thread's looper, the main one in onCreate, so
      // the runnable runs on the UI thread.
      new Handler().postDelayed(new WelcomeDelayRunnable(this), 1500L);
   }
}
