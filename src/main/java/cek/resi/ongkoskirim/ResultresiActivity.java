/*
 * Shows a parcel tracking result that was stored in AppState before this screen opened, with
 * summary fields at the top and the tracking history in a list. An AdManager loads a full-screen
 * ad on create and shows it on Back, plus a banner. The toolbar title and share button are set up
 * only when a receipt number is present.
 */
package cek.resi.ongkoskirim;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shipping.TrackingAdapter;

import ads.AdManager;
import ads.BackPressEvent;
import ads.ResultConstants;

import common.AppState;

import listener.ShareClickListener;

public class ResultresiActivity extends AppCompatActivity {
   public RecyclerView trackingList;
   public AdManager resultAds;
   public TextView nameText, resiNumberText, courierNameText, updateText, statusText, receiverLabelText, receiverNameText;
   public ResultresiActivity activity;

   @Override
   public final void onBackPressed() {
      // The toolbar home arrow finishes through onOptionsItemSelected, so only the Back key path
      // reaches this ad.
      if (AdManager.fullScreenAd != null) {
         AdManager.fullScreenAd.setFullScreenContentCallback(new BackPressEvent());
         AdManager.fullScreenAd.show(activity, ResultConstants.rewardListener);
      }
      finish();
      super.onBackPressed();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_resultresi);
      activity = this;

      resultAds = new AdManager(this);
      resultAds.loadFullScreenAd(activity);

      nameText = findViewById(R.id.tv_namaresi);
      resiNumberText = findViewById(R.id.tv_detailnoresi);
      courierNameText = findViewById(R.id.tv_detailnamakurir);
      updateText = findViewById(R.id.tv_updateResi);
      statusText = findViewById(R.id.tv_updateStatusResi);
      receiverLabelText = findViewById(R.id.v_penerima);
      receiverNameText = findViewById(R.id.v_namapenerima);
      
      trackingList = findViewById(R.id.rec_tracking);
      trackingList.setHasFixedSize(true);
      trackingList.setLayoutManager(new LinearLayoutManager(this));

      // An empty history leaves the list without an adapter; a non-empty one also shows its size
      // in a short toast.
      if (AppState.trackingResults.size() > 0) {

         Toast.makeText(activity, String.valueOf(AppState.trackingResults.size()), Toast.LENGTH_SHORT).show();
         TrackingAdapter trackingAdapter = new TrackingAdapter(AppState.trackingResults, activity);
         trackingList.setAdapter(trackingAdapter);
      }

      // resiName and receiverName must be non-null, because equalsIgnoreCase is called on them. An
      // empty name shows a placeholder, while an empty receiver hides both the label and the
      // value.
      if (!AppState.resiName.equalsIgnoreCase("")) {
         nameText.setText(AppState.resiName);
      } else {
         nameText.setText("-tidak Ada");
      }
      if (!AppState.receiverName.equalsIgnoreCase("")) {
         receiverLabelText.setVisibility(View.VISIBLE);
         receiverNameText.setVisibility(View.VISIBLE);
         receiverNameText.setText(AppState.receiverName);
      } else {
         receiverLabelText.setVisibility(View.GONE);
         receiverNameText.setVisibility(View.GONE);
      }

      resiNumberText.setText(AppState.resiNumber);
      courierNameText.setText(AppState.resiCourier);
      updateText.setText(AppState.resiUpdate);
      statusText.setText(AppState.resiStatus);

      // Banner Ads
      RelativeLayout adContainer = findViewById(R.id.adviewAdmob);
      resultAds.loadBanner(adContainer);

      // Toolbar Section
      TextView titleView = findViewById(R.id.toolbar_title);
      Toolbar toolbar = findViewById(R.id.toolBar);
      ImageButton btnShare = findViewById(R.id.btn_share_tracking);
      // The toolbar becomes the action bar before the checks below, so getSupportActionBar returns
      // it.
      setSupportActionBar(toolbar);

      // With no receipt number, the title keeps its layout text and the share button gets no
      // listener.
      if (!AppState.resiNumber.equalsIgnoreCase("")) {
         titleView.setText("Resi - " + AppState.resiNumber);
         btnShare.setOnClickListener(new ShareClickListener(this));
      }

      if (getSupportActionBar() != null) {
         getSupportActionBar().setTitle("");
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         getSupportActionBar().setDisplayShowHomeEnabled(true);
         getSupportActionBar().setHomeButtonEnabled(true);
      }
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      int i = item.getItemId();

      // Other ids, and the home id after finishing, are passed on to the superclass.
      if (i == android.R.id.home) {
         finish();
      }
      return super.onOptionsItemSelected(item);
   }
}
