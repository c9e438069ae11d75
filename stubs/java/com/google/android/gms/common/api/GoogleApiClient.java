// Stand-in for Play services' GoogleApiClient: play-services-base is served only in AndroidX
// builds, which clash with this support-library app. The app only declares a field of this type.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
