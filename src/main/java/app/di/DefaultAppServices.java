package app.di;

import com.google.gson.Gson;
import com.welratec.minitrakzee.base.BaseApplication;
import com.welratec.minitrakzee.data.roomdatabase.AppDatabase;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.CookieManager;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import m0.v;
import m0.x;

import app.network.api.ApiServiceHolder;
import app.network.api.MiniTrakzeeApi;
import app.prefs.PreferenceStore;
import app.prefs.SharedPreferenceStore;

import n.f.c.e;

import p0.a0;
import p0.e0_2;
import p0.f0_2;
import p0.m;
import p0.w;

public final class DefaultAppServices implements AppServices {

    public static AppServices instance;

    @Override
    public PreferenceStore preferences() {
        if (SharedPreferenceStore.INSTANCE == null) {
            SharedPreferenceStore.INSTANCE = new SharedPreferenceStore();
        }
        return Objects.requireNonNull(SharedPreferenceStore.INSTANCE);
    }

    @Override
    public AppDatabase database() {
        Class<AppDatabase> dbClass = AppDatabase.class;
        synchronized (dbClass) {
            if (AppDatabase.INSTANCE == null) {
                BaseApplication application = BaseApplication.Companion.getSINGLETON();
                g0.u.i.a_2 builder = new g0.u.i.a_2<>(application, dbClass, "mini_trakzee_database");
                builder.g = false;
                builder.h = true;
                AppDatabase.INSTANCE = (AppDatabase) builder.a();
            }
        }
        return Objects.requireNonNull(AppDatabase.INSTANCE);
    }

    @Override
    public MiniTrakzeeApi apiService() {
        if (ApiServiceHolder.instance == null) {
            a0 platform = a0.b;
            ArrayList converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            v.a_2 urlBuilder = new v.a_2();
            urlBuilder.d(null, "http://203.0.113.10/");
            v baseUrl = urlBuilder.a();
            List<String> pathSegments = baseUrl.g;
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            e gsonBuilder = new e();
            gsonBuilder.j = true;
            Gson gson = gsonBuilder.a();
            converterFactories.add(new p0.k0.a.a_2(gson));
            m0.a0.a_2 clientBuilder = new m0.a0.a_2();
            TimeUnit minutes = TimeUnit.MINUTES;
            clientBuilder.s = m0.m0.c.b("timeout", 2L, minutes);
            TimeUnit seconds = TimeUnit.SECONDS;
            clientBuilder.r_2 = m0.m0.c.b("timeout", 60L, seconds);
            CookieManager cookieManager = new CookieManager();
            x cookieJar = new x(cookieManager);
            clientBuilder.j = cookieJar;
            m0.a0 client = new m0.a0(clientBuilder);
            Executor callbackExecutor = platform.a();
            ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
            m defaultAdapterFactory = new m(callbackExecutor);
            adapterFactories.addAll(platform.a ? Arrays.asList(new p0.e.a_2[]{p0.i.a, defaultAdapterFactory}) : Collections.singletonList(defaultAdapterFactory));
            ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
            converters.add(new p0.c());
            converters.addAll(converterFactories);
            converters.addAll(platform.a ? Collections.singletonList(w.a) : Collections.emptyList());
            ApiServiceHolder.instance = new f0_2(client, baseUrl, Collections.unmodifiableList(converters),
                    Collections.unmodifiableList(adapterFactories), callbackExecutor, false);
        }
        f0_2 holder = ApiServiceHolder.instance;
        Objects.requireNonNull(holder);
        if (!MiniTrakzeeApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Reject generic service interfaces and generic super-interfaces
        ArrayDeque<Class<?>> pending = new ArrayDeque<>(1);
        pending.add(MiniTrakzeeApi.class);
        while (!pending.isEmpty()) {
            Class<?> candidate = pending.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                builder.append(candidate.getName());
                if (candidate != MiniTrakzeeApi.class) {
                    builder.append(" which is an interface of ");
                    builder.append(MiniTrakzeeApi.class.getName());
                }
                throw new IllegalArgumentException(builder.toString());
            }
            Collections.addAll(pending, candidate.getInterfaces());
        }
        if (holder.f) {
            a0 platform = a0.b;
            for (Method method : MiniTrakzeeApi.class.getDeclaredMethods()) {
                if (!(platform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    holder.b(method);
                }
            }
        }
        Object service = Proxy.newProxyInstance(MiniTrakzeeApi.class.getClassLoader(), new Class[]{MiniTrakzeeApi.class},
                new e0_2(holder, MiniTrakzeeApi.class));
        return (MiniTrakzeeApi) service;
    }
}
