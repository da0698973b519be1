// Stand-in for the unserved camera barcode scanner view library.
package scanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import java.util.List;

/** Camera preview whose frames are decoded with ZXing; a decoded text goes to the handler. */
public class ScannerView extends FrameLayout implements Camera.PreviewCallback {
   /** Takes a decoded barcode's text on the main thread. */
   public interface ResultHandler {
      void handleResult(String text);
   }

   public volatile OpenCamera openCamera;
   public CameraPreview preview;
   public CameraThread cameraThread;
   private ResultHandler handler;
   private boolean flash, focus;

   public ScannerView(Context context) {
      super(context);
      preview = new CameraPreview(context);
      addView(preview);
   }

   public void setResultHandler(ResultHandler handler) {
      this.handler = handler;
   }

   public void setFlash(boolean on) {
      flash = on;
      applySettings();
   }

   public void setAutoFocus(boolean on) {
      focus = on;
      applySettings();
   }

   /** Camera thread: the camera is open; apply the settings and start the preview. */
   public void onCameraOpened(OpenCamera camera) {
      synchronized (this) {
         openCamera = camera;
         applySettings();
      }
      preview.start(camera, this);
   }

   // Sets flash and focus modes on the open camera where it supports them
   private synchronized void applySettings() {
      if (openCamera == null) return;
      try {
         Camera.Parameters p = openCamera.camera.getParameters();
         String fl = flash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
         String fo = focus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_AUTO;
         List<String> modes = p.getSupportedFlashModes();
         if (modes != null && modes.contains(fl)) p.setFlashMode(fl);
         modes = p.getSupportedFocusModes();
         if (modes != null && modes.contains(fo)) p.setFocusMode(fo);
         openCamera.camera.setParameters(p);
      } catch (RuntimeException e) {
         // camera released meanwhile
      }
   }

   /** One NV21 frame: decode it, or ask for the next frame when it holds no barcode. */
   @Override
   public void onPreviewFrame(byte[] data, Camera camera) {
      try {
         Camera.Size s = camera.getParameters().getPreviewSize();
         String text;
         try {
            text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                  new PlanarYUVLuminanceSource(data, s.width, s.height, 0, 0, s.width, s.height, false))))
                  .getText();
         } catch (NotFoundException e) {
            camera.setOneShotPreviewCallback(this);
            return;
         }
         new Handler(Looper.getMainLooper()).post(() -> {
            if (handler != null) handler.handleResult(text);
         });
      } catch (RuntimeException e) {
         // camera released meanwhile
      }
   }
}
