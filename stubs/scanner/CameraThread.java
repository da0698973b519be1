// Stand-in for the unserved camera barcode scanner view library.
package scanner;

import android.os.HandlerThread;

/** A scanner view's camera thread, started when made. */
public class CameraThread extends HandlerThread {
   public final ScannerView view;

   public CameraThread(ScannerView view) {
      super("CameraHandlerThread");
      this.view = view;
      start();
   }
}
