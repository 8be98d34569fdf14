// Stand-in for Play services' Api token: names an API added to the client.
package com.google.android.gms.common.api;

public class Api {
}
