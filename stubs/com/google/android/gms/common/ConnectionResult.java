// Stand-in for Google Play services' ConnectionResult: the outcome of a failed connection; the
// program only passes it on.
package com.google.android.gms.common;

public class ConnectionResult {
}
