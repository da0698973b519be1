// Stand-in for the unserved camera barcode scanner view library.
package i2;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** Preview surface: shows the camera and hands one frame at a time to the callback. */
public class c_2 extends SurfaceView implements SurfaceHolder.Callback {
   public d_2 g;                    // camera shown
   public Camera.PreviewCallback m; // takes the frames
   private boolean ready;           // surface exists

   public c_2(Context context) {
      super(context);
      getHolder().addCallback(this);
   }

   /** Starts the preview; the surface may come before or after. */
   public synchronized void a(d_2 camera, Camera.PreviewCallback callback) {
      g = camera;
      m = callback;
      show();
      camera.a.startPreview();
      camera.a.setOneShotPreviewCallback(callback);
   }

   /** Stops the preview. */
   public synchronized void f() {
      if (g == null) return;
      g.a.setOneShotPreviewCallback(null);
      g.a.stopPreview();
   }

   private void show() {
      if (!ready || g == null) return;
      try {
         g.a.setPreviewDisplay(getHolder());
      } catch (Exception e) {
         // camera released meanwhile
      }
   }

   @Override
   public synchronized void surfaceCreated(SurfaceHolder holder) {
      ready = true;
      show();
   }

   @Override
   public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
   }

   @Override
   public synchronized void surfaceDestroyed(SurfaceHolder holder) {
      ready = false;
   }
}
