// Stand-in for the unserved camera barcode scanner view library.
package scanner;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** Preview surface: shows the camera and hands one frame at a time to the callback. */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
   public OpenCamera openCamera;
   public Camera.PreviewCallback previewCallback;
   private boolean ready;           // surface exists

   public CameraPreview(Context context) {
      super(context);
      getHolder().addCallback(this);
   }

   /** Starts the preview; the surface may come before or after. */
   public synchronized void start(OpenCamera camera, Camera.PreviewCallback callback) {
      openCamera = camera;
      previewCallback = callback;
      show();
      camera.camera.startPreview();
      camera.camera.setOneShotPreviewCallback(callback);
   }

   /** Stops the preview. */
   public synchronized void stopPreview() {
      if (openCamera == null) return;
      openCamera.camera.setOneShotPreviewCallback(null);
      openCamera.camera.stopPreview();
   }

   private void show() {
      if (!ready || openCamera == null) return;
      try {
         openCamera.camera.setPreviewDisplay(getHolder());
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
