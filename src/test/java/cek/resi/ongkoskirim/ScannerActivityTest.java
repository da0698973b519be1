/*
 * Tests the barcode scanner screen: opening it from the Resi tab, decoding a preview frame,
 * returning the number and toggling the flash. start() registers a back camera with ShadowCamera
 * before the activity is built, then idles the scanner's camera thread so the camera opened there
 * can be reached through openCamera.camera. feed() builds an NV21 preview frame, draws a Code 128
 * barcode into it with ZXing when given text, and passes it to the camera's preview callback.
 * Idling the main looper afterwards lets any decoded result reach the activity before the
 * assertions run.
 */
package cek.resi.ongkoskirim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {
   /**
    * The same number is drawn into the frame and expected back in the Resi input.
    */
   private static final String RESI = "JP1234567890";

   // Starts the scanner with a back camera and lets its thread open the camera
   private static ScannerActivity start(Intent intent) {
      // Camera id 0 is registered as facing back, so the scanner has a back camera to open.
      Camera.CameraInfo info = new Camera.CameraInfo();
      info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
      ShadowCamera.addCameraInfo(0, info);
      ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class, intent).setup().get();
      // Opening the camera runs on the scanner's own thread, so that looper is idled, not the main
      // one.
      shadowOf(activity.scannerView.cameraThread.getLooper()).idle();
      return activity;
   }

   // The Resi tab's scanner icon, tapped with or without the camera permission
   private static MainActivity tapScanner(boolean granted) {
      // The grant is made on the application before MainActivity is built, so the click sees
      // CAMERA as already granted.
      if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      main.findViewById(R.id.imageScanner).performClick();
      return main;
   }

   // Feeds one white NV21 preview frame, with a Code 128 of text drawn on it unless text is null
   private static void feed(ScannerActivity activity, String text) {
      Camera camera = activity.scannerView.openCamera.camera;
      Camera.Size size = camera.getParameters().getPreviewSize();
      // NV21 holds a full-size Y plane and a half-size interleaved VU plane, so it takes
      // width*height*3/2 bytes, e.g. 640x480 gives 460800.
      byte[] frame = new byte[size.width * size.height * 3 / 2];
      // A Y value of 255 makes every pixel white.
      Arrays.fill(frame, (byte) 255);
      // Chroma bytes from width*height onward are set to 128, the neutral value, so the frame has
      // no colour.
      Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
      if (text != null) {
         // The code is width-80 wide and 200 high; drawn at x offset 40 it leaves 40 white pixels
         // on each side, and its rows begin 100 pixels down.
         BitMatrix code = new Code128Writer().encode(text, BarcodeFormat.CODE_128, size.width - 80, 200);
         for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
               // Only the Y plane is written: each bar pixel at row y+100 and column x+40 is set
               // to 0, black.
               if (code.get(x, y)) frame[(y + 100) * size.width + x + 40] = 0;
            }
         }
      }
      // The frame goes through the callback the scanner registered on the camera, just as a real
      // preview frame would.
      shadowOf(camera).invokePreviewCallback(frame);
      shadowOf(Looper.getMainLooper()).idle();
   }

   /** A scanned receipt number goes back to the Resi tab's input. */
   @Test
   public void scannedNumberFillsResiInput() {
      MainActivity main = tapScanner(true);
      // The icon starts the scanner for a result, so the request is read from the result queue.
      ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
      assertEquals(ScannerActivity.class.getName(), request.intent.getComponent().getClassName());
      ScannerActivity activity = start(request.intent);
      feed(activity, RESI);
      assertTrue(activity.isFinishing());
      assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
      // The scanner's result intent is handed back to MainActivity, which puts the number into
      // edt_resi and shows the "Barcode Terbaca" alert.
      shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(RESI, ((EditText) main.findViewById(R.id.edt_resi)).getText().toString());
      assertEquals("Barcode Terbaca", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
   }

   /** Without the permission nothing opens; a frame without a barcode gives no result. */
   @Test
   public void noPermissionOrBlankFrameGivesNoResult() {
      MainActivity main = tapScanner(false);
      // Without the grant the click requests the permission, recorded as a start with the
      // REQUEST_PERMISSIONS action, and no scanner follows it.
      assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
      assertNull(shadowOf(main).getNextStartedActivity());
      // The scanner also starts from a null intent; a frame with no barcode leaves it open.
      ScannerActivity activity = start(null);
      feed(activity, null);
      assertFalse(activity.isFinishing());
   }

   /** The flash item toggles its title and the camera's flash mode. */
   @Test
   public void flashItemTogglesTorch() {
      ScannerActivity activity = start(null);
      Camera camera = activity.scannerView.openCamera.camera;
      // Torch and off are declared as supported before toggling.
      shadowOf(camera.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF);
      MenuItem item = shadowOf(activity).getOptionsMenu().findItem(R.id.menu_flash);
      // The title names the next action, so after selecting it reads FLASH OFF while the mode is
      // torch.
      assertEquals("FLASH ON", item.getTitle().toString());
      activity.onOptionsItemSelected(item);
      assertEquals("FLASH OFF", item.getTitle().toString());
      assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
      activity.onOptionsItemSelected(item);
      assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
   }
}
