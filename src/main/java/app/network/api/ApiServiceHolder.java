/*
 * Holds one shared Retrofit instance in a static field, null until assigned.
 */
package app.network.api;

import retrofit2.Retrofit;

public final class ApiServiceHolder {
    public static Retrofit service;
}
