// Stand-in for Google Play services' cloud-save client; the program only passes it on.
package com.google.android.gms.appstate;

public class AppStateClient {
}
