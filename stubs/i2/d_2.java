// Stand-in for the unserved camera barcode scanner view library.
package i2;

import android.hardware.Camera;

/** Holds an open camera. */
public class d_2 {
   public final Camera a;

   public d_2(Camera camera) {
      a = camera;
   }
}
