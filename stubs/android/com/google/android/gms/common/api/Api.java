/*
 * Stand-in for Play services' Api (com.google.android.gms.common.api), not the library. It
 * replaces the API token that AppIndex.API hands to GoogleApiClient.Builder.addApi; the app calls
 * no member of it.
 */
package com.google.android.gms.common.api;

public class Api {
}
