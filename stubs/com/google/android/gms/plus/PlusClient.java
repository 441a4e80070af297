// Stand-in for Google+'s client; the program only passes it on.
package com.google.android.gms.plus;

public class PlusClient {
}
