// Stand-in for the unserved camera barcode scanner view library.
package i2;

import android.hardware.Camera;

/** Run on the camera thread: opens a camera and starts its preview through the view. */
public class a_2 implements Runnable {
   private final b_2 thread;
   private final int cameraId;

   public a_2(b_2 thread, int cameraId) {
      this.thread = thread;
      this.cameraId = cameraId;
   }

   @Override
   public void run() {
      if (cameraId < 0) return; // no camera
      try {
         thread.a.a(new d_2(Camera.open(cameraId)));
      } catch (RuntimeException e) {
         // camera missing or in use
      }
   }
}
