// Stand-in for the unserved camera barcode scanner view library.
package scanner;

import android.hardware.Camera;

/** Holds an open camera. */
public class OpenCamera {
   public final Camera camera;

   public OpenCamera(Camera camera) {
      this.camera = camera;
   }
}
