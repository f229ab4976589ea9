package app.network.api;

import p0.f0_2;

public final class ApiServiceHolder {
    public static f0_2 service;
}
