/*
 * Shows the shipping cost results held in AppState.ongkirResults, with the route, weight and
 * courier above the list. The header values come from AppState for a fresh lookup ("lacakbaru") or
 * from intent extras when a recent one is reopened ("lacakrecent"). Any other mode leaves those
 * views as the layout defines them. An AdManager loads a full-screen ad on create and shows it, if
 * one is loaded, when the user leaves; it also loads a banner at the bottom.
 */
package cek.resi.ongkoskirim;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shipping.OngkirResultAdapter;

import ads.AdManager;
import ads.BackPressEvent;
import ads.ResultConstants;

import cn.pedant.SweetAlert.SweetAlertDialog;

import common.AppState;

import listener.ConfirmClickListener;

public class OngkirResultActivity extends AppCompatActivity {
   public RecyclerView resultList;
   public AdManager resultAds;
   public TextView originText, destinationText, weightText, courierText;
   public OngkirResultActivity activity;

   @Override
   public final void onBackPressed() {
      // fullScreenAd is static on AdManager, so it may hold an ad loaded by any screen; the
      // activity finishes whether or not one is shown.
      if (AdManager.fullScreenAd != null) {
         AdManager.fullScreenAd.setFullScreenContentCallback(new BackPressEvent());
         AdManager.fullScreenAd.show(activity, ResultConstants.rewardListener);
      }
      finish();
      super.onBackPressed();
   }

   @SuppressLint("SetTextI18n")
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_ongkir_result);
      activity = this;

      resultAds = new AdManager(this);
      resultAds.loadFullScreenAd(activity);

      Intent intent = getIntent();
      originText = findViewById(R.id.txt_origin);
      destinationText = findViewById(R.id.txt_destination);
      weightText = findViewById(R.id.txt_weight);
      courierText = findViewById(R.id.txt_kurir);

      // ongkirMode must be set before this activity starts; a null value throws here, because
      // equals is called on it.
      if (AppState.ongkirMode.equals("lacakbaru")) {
         originText.setText(AppState.originName);
         destinationText.setText(AppState.destinationName);
         weightText.setText(AppState.weight);
         courierText.setText(AppState.courier);
      } else if (AppState.ongkirMode.equals("lacakrecent")) {
         String origin = intent.getStringExtra("asal");
         String destination = intent.getStringExtra("tujuan");
         String weight = intent.getStringExtra("berat");
         String courier = intent.getStringExtra("kurir");

         originText.setText(origin);
         destinationText.setText(destination);
         weightText.setText(weight);
         courierText.setText(courier);
      }

      resultList = findViewById(R.id.rv_ongkirResult);
      resultList.setHasFixedSize(true);
      resultList.setLayoutManager(new LinearLayoutManager(this));

      ImageView btnBack = findViewById(R.id.btnback);
      // The toolbar arrow reuses onBackPressed, so it also shows the pending full-screen ad.
      btnBack.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            onBackPressed();
         }
      });

      // An empty result list shows a warning dialog instead of an adapter; its confirm button goes
      // to ConfirmClickListener with this activity.
      if (AppState.ongkirResults.size() > 0) {
         OngkirResultAdapter resultAdapter = new OngkirResultAdapter(getApplicationContext(), AppState.ongkirResults);
         resultList.setAdapter(resultAdapter);

      } else {
         new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
            .setTitleText("Tidak Mendapatkan Data")
            .setContentText("Dengan Expedisi Yang Anda Pilih")
            .setConfirmText("Kembali")
            .setConfirmClickListener(new ConfirmClickListener(this)).show();
      }
      // Banner Ads
      RelativeLayout adContainer = findViewById(R.id.adviewAdmob);
      resultAds.loadBanner(adContainer);
   }
}
