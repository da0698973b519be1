package cek.resi.ongkoskirim;

import android.app.Application;

import cek.resi.ads.AppOpenManager;

/** The application: starts the app open ad manager. */
public class NetApp extends Application {
   public AppOpenManager appOpenManager;

   @Override
   public void onCreate() {
      super.onCreate();
      appOpenManager = new AppOpenManager(this);
   }
}
