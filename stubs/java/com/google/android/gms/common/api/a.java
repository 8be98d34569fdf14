// Stand-in for Play services' Api token (obfuscated name kept): names an API added to the client.
package com.google.android.gms.common.api;

public class a {
}
