/*
 * Loads a fresh default ad request into the banner AdView that the caller passes in.
 */
package hpoj.app.diclgbt;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MyAdView {

    public static void SetAD(AdView adView){
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
