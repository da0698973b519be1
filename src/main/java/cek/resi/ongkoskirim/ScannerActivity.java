/*
 * Scans a barcode with the legacy Camera API and returns the decoded text to the caller as the
 * "scanresi" result extra. The camera is opened on a background handler thread in onResume. It is
 * released together with that thread in onPause, so each resume opens it afresh. The flash choice
 * lives in flashOn, survives recreation through the saved bundle and is reapplied on every resume.
 */
package cek.resi.ongkoskirim;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import scanner.CameraPreview;
import scanner.CameraThread;
import scanner.OpenCameraTask;
import scanner.ScannerView;

public class ScannerActivity extends AppCompatActivity implements ScannerView.ResultHandler {
   public boolean flashOn;
   public ScannerView scannerView;

   @Override
   public final void onCreate(Bundle state) {
      super.onCreate(state);
      setContentView(R.layout.activity_scanner);

      // With no saved state, the flash starts off.
      if (state != null) {
         flashOn = state.getBoolean("FLASH_STATE", false);
      } else {
         flashOn = false;
      }

      scannerView = new ScannerView(this);
      ViewGroup frame = findViewById(R.id.content_frame);
      frame.addView(scannerView);

      // Toolbar Section
      Toolbar toolbar = findViewById(R.id.toolBar);
      setSupportActionBar(toolbar);
      if (getSupportActionBar() != null) {
         getSupportActionBar().setTitle("Scan Barcode");
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         getSupportActionBar().setDisplayShowHomeEnabled(true);
         getSupportActionBar().setHomeButtonEnabled(true);
      }
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      // The first title comes from string resources; after a toggle it is replaced by literal
      // text.
      menu.add(0, R.id.menu_flash, 0, flashOn ? R.string.flash_off : R.string.flash_on)
         .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case android.R.id.home: {
            finish();
            return true;
         }
         case R.id.menu_flash: {
            // The stored state is flipped first, so onSaveInstanceState and the next onResume
            // apply the same value.
            flashOn = !flashOn;
            item.setTitle(flashOn ? "FLASH OFF" : "FLASH ON");
            scannerView.setFlash(flashOn);
            return true;
         }
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public final void onPause() {
      super.onPause();
      if (scannerView != null) {
         // Stop the preview, release the camera and quit its handler thread
         if (scannerView.openCamera != null) {
            scannerView.preview.stopPreview();
            CameraPreview preview = scannerView.preview;
            preview.openCamera = null;
            preview.previewCallback = null;
            scannerView.openCamera.camera.release();
            scannerView.openCamera = null;
         }
         // Quitting the thread and nulling the field makes onResume create a new one.
         HandlerThread cameraThread = scannerView.cameraThread;
         if (cameraThread != null) {
            cameraThread.quit();
            scannerView.cameraThread = null;
         }
      }
   }

   @Override
   public final void onResume() {
      super.onResume();
      scannerView.setResultHandler(this);

      // Prefer the back-facing camera, otherwise the last one found
      int numberOfCameras = Camera.getNumberOfCameras();
      Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
      int cameraId = -1;
      // Stops at the first back-facing camera; with none, cameraId ends as the last index, and
      // with no cameras at all it stays -1.
      for (int i = 0; i < numberOfCameras; i++) {
         cameraId = i;
         Camera.getCameraInfo(i, cameraInfo);
         if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            break;
         }
      }

      if (scannerView.cameraThread == null) {
         scannerView.cameraThread = new CameraThread(scannerView);
      }
      CameraThread cameraThread = scannerView.cameraThread;
      // Opening runs on the camera thread's looper, not the UI thread; flash and autofocus are set
      // right after the task is posted.
      new Handler(cameraThread.getLooper()).post(new OpenCameraTask(cameraThread, cameraId));
      scannerView.setFlash(flashOn);
      scannerView.setAutoFocus(true);
   }

   @Override
   public final void handleResult(String text) {
      // Hands the decoded text back to HomeFragment (request 3)
      setResult(RESULT_OK, new Intent().putExtra("scanresi", text));
      finish();
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Saved so that onCreate can restore the flash choice after recreation.
      outState.putBoolean("FLASH_STATE", flashOn);
   }
}
