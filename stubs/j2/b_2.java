// Stand-in for the unserved camera barcode scanner view library.
package j2;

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
public class b_2 extends FrameLayout implements Camera.PreviewCallback {
   /** Takes a decoded barcode's text on the main thread. */
   public interface b_3 {
      void handleResult(String text);
   }

   public volatile i2.d_2 g; // open camera
   public i2.c_2 h;          // preview surface
   public i2.b_2 k;          // camera thread
   private b_3 handler;
   private boolean flash, focus;

   public b_2(Context context) {
      super(context);
      h = new i2.c_2(context);
      addView(h);
   }

   public void setResultHandler(b_3 handler) {
      this.handler = handler;
   }

   public void setFlash(boolean on) {
      flash = on;
      a();
   }

   public void setAutoFocus(boolean on) {
      focus = on;
      a();
   }

   /** Camera thread: the camera is open; apply the settings and start the preview. */
   public void a(i2.d_2 camera) {
      synchronized (this) {
         g = camera;
         a();
      }
      h.a(camera, this);
   }

   // Sets flash and focus modes on the open camera where it supports them
   private synchronized void a() {
      if (g == null) return;
      try {
         Camera.Parameters p = g.a.getParameters();
         String fl = flash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
         String fo = focus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_AUTO;
         List<String> modes = p.getSupportedFlashModes();
         if (modes != null && modes.contains(fl)) p.setFlashMode(fl);
         modes = p.getSupportedFocusModes();
         if (modes != null && modes.contains(fo)) p.setFocusMode(fo);
         g.a.setParameters(p);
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
