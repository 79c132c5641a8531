// Stand-in for Google Mobile Ads' InitializationStatus: carries nothing the app reads.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
