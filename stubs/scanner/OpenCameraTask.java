// Stand-in for the unserved camera barcode scanner view library.
package scanner;

import android.hardware.Camera;

/** Run on the camera thread: opens a camera and starts its preview through the view. */
public class OpenCameraTask implements Runnable {
   private final CameraThread thread;
   private final int cameraId;

   public OpenCameraTask(CameraThread thread, int cameraId) {
      this.thread = thread;
      this.cameraId = cameraId;
   }

   @Override
   public void run() {
      if (cameraId < 0) return; // no camera
      try {
         thread.view.onCameraOpened(new OpenCamera(Camera.open(cameraId)));
      } catch (RuntimeException e) {
         // camera missing or in use
      }
   }
}
