package common;

import cek.resi.model.OngkirResultModel;
import cek.resi.model.Trackingmodel;

import java.util.ArrayList;

/**
 * Values shared between the screens: the service URLs, the cost form, the last cost and tracking
 * results, and the app's flags.
 */
public final class AppState {
    // The tracking and cost service, served on this machine by stubs/courierservice.
    public static String trackUrl = "http://127.0.0.1:8370/track";
    public static String costUrl = "http://127.0.0.1:8370/cost";

    // Cost form: names and types stay null, and ids 0, until a city is picked.
    public static int originId, destinationId;
    public static String originName, originType, destinationName, destinationType;
    public static String weight, courier;
    public static String selectType;

    public static String ongkirMode;
    public static ArrayList<OngkirResultModel> ongkirResults = new ArrayList<>();
    public static String resultKurir, resultAsal, resultTujuan, resultBerat;

    public static ArrayList<Trackingmodel> trackingResults = new ArrayList<>();
    public static String resiStatus, resiCourier, resiNumber, receiverName, resiName, resiUpdate;

    public static boolean isRated;
    public static String openAds = "true";
    public static String appOpenAdUnitId = "app-open-ad-unit";
}
