// Stand-in for the ad SDK's InterstitialAd, which no registry serves. The screens only declare a
// field of this type and never use it, so an empty class is all they need.
package com.google.android.gms.ads;

public class InterstitialAd {
}
