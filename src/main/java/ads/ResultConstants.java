package ads;

import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** Values used when a result screen shows its full-screen ad. */
public final class ResultConstants {

    /** The app grants no reward, so this does nothing. */
    public static OnUserEarnedRewardListener rewardListener = () -> {
    };
}
