// Stand-in for Play services, whose client works only through the Play services app.
package com.google.android.gms.common;

public class ConnectionResult {
}
