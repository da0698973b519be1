package cek.resi.ongkoskirim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {
   private static final String RESI = "JP1234567890";

   // Starts the scanner with a back camera and lets its thread open the camera
   private ScannerActivity start() {
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
      Camera.CameraInfo info = new Camera.CameraInfo();
      info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
      ShadowCamera.addCameraInfo(0, info);
      ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class).setup().get();
      shadowOf(activity.scannerView.k.getLooper()).idle();
      return activity;
   }

   // Feeds one white NV21 preview frame, with a Code 128 of text drawn on it unless text is null
   private static void feed(ScannerActivity activity, String text) {
      Camera camera = activity.scannerView.g.a;
      Camera.Size size = camera.getParameters().getPreviewSize();
      byte[] frame = new byte[size.width * size.height * 3 / 2];
      Arrays.fill(frame, (byte) 255);
      Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
      if (text != null) {
         BitMatrix code = new Code128Writer().encode(text, BarcodeFormat.CODE_128, size.width - 80, 200);
         for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
               if (code.get(x, y)) frame[(y + 100) * size.width + x + 40] = 0;
            }
         }
      }
      shadowOf(camera).invokePreviewCallback(frame);
      shadowOf(Looper.getMainLooper()).idle();
   }

   @Test
   public void decodedFrameReturnsReceiptNumber() {
      ScannerActivity activity = start();
      feed(activity, RESI);
      assertTrue(activity.isFinishing());
      assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
      assertEquals(RESI, shadowOf(activity).getResultIntent().getStringExtra("scanresi"));
   }

   @Test
   public void blankFrameGivesNoResult() {
      ScannerActivity activity = start();
      feed(activity, null);
      assertFalse(activity.isFinishing());
   }
}
