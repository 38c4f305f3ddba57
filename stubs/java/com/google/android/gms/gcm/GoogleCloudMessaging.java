/* Stand-in for Google Play services' cloud messaging (not served): the scope the app names. */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
