// Stand-in for Google Mobile Ads' listener: no ad is ever shown here, so it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
