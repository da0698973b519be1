/*
 * Hosts the three bottom-navigation screens in one container, plus the exit and rating dialogs
 * reached through Back. Each fragment instance is created once with the activity and reused. Every
 * tab switch goes through replaceFragment with the shared FragmentManager. onCreate must run
 * before any Back or navigation event, because both read fragmentManager and the dialogs it sets
 * up. AppState.isRated decides which dialog Back opens: the exit dialog once rated, the rating
 * dialog otherwise.
 */
package cek.resi.ongkoskirim;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import common.AppState;

import app.resi.ui.AboutFragment;
import app.resi.ui.HomeFragment;
import app.resi.ui.OngkirFragment;

import listener.CancelClickListener;
import listener.LaterClickListener;
import listener.LogoutClickListener;
import listener.RateClickListener;

import java.util.Objects;

public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
   /**
    * Built in the constructor rather than in onCreate, so the same instances, and whatever state
    * they hold, are reused on every tab switch.
    */
   public HomeFragment homeFragment;
   public AboutFragment aboutFragment;
   public OngkirFragment ongkirFragment;

   public FragmentManager fragmentManager;

   /**
    * Both dialogs are built once in onCreate and only shown afterwards, so their buttons are wired
    * a single time.
    */
   public Dialog exitDialog;
   public Dialog ratesDialog;

   public MainActivity() {
      homeFragment = new HomeFragment();
      aboutFragment = new AboutFragment();
      ongkirFragment = new OngkirFragment();
   }

   @Override
   public final void onBackPressed() {
      // With fragments on the back stack, the top entry is only checked for null and neither
      // dialog is shown; a dialog appears only when the stack is empty.
      if (fragmentManager.getBackStackEntryCount() != 0) {
         Objects.requireNonNull(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1));
      } else if (AppState.isRated) {
         if (exitDialog != null) {
            exitDialog.show();
         }
      } else if (ratesDialog != null) {
         ratesDialog.show();
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_main);
      BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
      bottomNavigationView.setOnNavigationItemSelectedListener(this);
      // Kept in a field because onBackPressed reads its back stack.
      fragmentManager = getSupportFragmentManager();
      replaceFragment(homeFragment, getString(R.string.menu_resi), fragmentManager);

      exitDialog = new Dialog(this);
      exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      exitDialog.setContentView(R.layout.dialog_exits);
      exitDialog.setCancelable(true);
      // The window's current attributes are copied first, so only width and height change; they
      // are applied once the buttons are wired.
      WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
      lWindowParams.copyFrom(exitDialog.getWindow().getAttributes());
      lWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
      lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

      Button btn_logout = exitDialog.findViewById(R.id.btn_logout);
      Button btn_cancel = exitDialog.findViewById(R.id.btn_cancel);
      btn_logout.setOnClickListener(new LogoutClickListener(this));
      btn_cancel.setOnClickListener(new CancelClickListener(this));
      exitDialog.getWindow().setAttributes(lWindowParams);

      ratesDialog = new Dialog(this);
      ratesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      ratesDialog.setContentView(R.layout.dialog_rates);
      ratesDialog.setCancelable(true);
      WindowManager.LayoutParams lWindowParam = new WindowManager.LayoutParams();
      lWindowParam.copyFrom(ratesDialog.getWindow().getAttributes());
      lWindowParam.width = WindowManager.LayoutParams.WRAP_CONTENT;
      lWindowParam.height = WindowManager.LayoutParams.WRAP_CONTENT;

      AppCompatRatingBar ratingBar = ratesDialog.findViewById(R.id.rating_bar);
      Button btn_nanti = ratesDialog.findViewById(R.id.btn_nanti);
      Button btn_nilai = ratesDialog.findViewById(R.id.btn_nilai);
      btn_nanti.setOnClickListener(new LaterClickListener(this));
      // The rating bar is handed to the listener along with the activity; its value is not read
      // here but stays reachable from the listener at click time.
      btn_nilai.setOnClickListener(new RateClickListener(this, ratingBar));
      ratesDialog.getWindow().setAttributes(lWindowParam);
   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      // Headset hook presses are consumed by returning true, so they never reach the default key
      // handling; every other key goes to the superclass.
      if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
         return true;
      } else {
         return super.onKeyDown(keyCode, event);
      }
   }

   /**
    * Makes one call per counted back-stack entry before placing the fragment in R.id.framMain with
    * the in/out animations. The loop bound is read again on every pass.
    */
   public final void replaceFragment(Fragment fragment, String tag, FragmentManager fm) {
      for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
         fm.popBackStack();
      }

      FragmentTransaction fragTransaction = fm.beginTransaction();
      fragTransaction.setCustomAnimations(R.anim.myanim_in, R.anim.myanim_out, 0, 0);
      fragTransaction.replace(R.id.framMain, fragment, tag);
      fragTransaction.commit();
   }

   @Override
   public final boolean onNavigationItemSelected(MenuItem item) {
      // Any id other than the ongkir and about items falls through to the home fragment, so the
      // resi tab needs no branch of its own. Returning true marks the item as selected.
      int id = item.getItemId();
      if (id == R.id.nav_ongkir) {
         replaceFragment(ongkirFragment, getString(R.string.menu_ongkir), fragmentManager);
      } else if (id == R.id.nav_about) {
         replaceFragment(aboutFragment, getString(R.string.menu_about), fragmentManager);
      } else {
         replaceFragment(homeFragment, getString(R.string.menu_resi), fragmentManager);
      }
      return true;
   }
}
