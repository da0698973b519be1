package cek.resi.ongkoskirim;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import common.AppState;
import courierservice.CourierServer;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/** Runs the tracking and cost stand-in on a free loopback port and points AppState at it. */
public class CourierServiceRule extends ExternalResource {
   private HttpServer server;

   @Override
   protected void before() throws java.io.IOException {
      server = CourierServer.start(0);
      String base = "http://127.0.0.1:" + server.getAddress().getPort();
      AppState.trackUrl = base + "/track";
      AppState.costUrl = base + "/cost";
   }

   @Override
   protected void after() {
      server.stop(0);
   }

   /** Runs the main looper until the condition holds, as an answer arrives off the main thread. */
   public static void waitFor(BooleanSupplier condition) throws InterruptedException {
      for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
         Thread.sleep(20);
         shadowOf(Looper.getMainLooper()).idle();
      }
      if (!condition.getAsBoolean()) throw new AssertionError("timed out waiting");
   }
}
