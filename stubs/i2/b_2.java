// Stand-in for the unserved camera barcode scanner view library.
package i2;

import android.os.HandlerThread;

/** A scanner view's camera thread, started when made. */
public class b_2 extends HandlerThread {
   public final j2.b_2 a;

   public b_2(j2.b_2 view) {
      super("CameraHandlerThread");
      a = view;
      start();
   }
}
