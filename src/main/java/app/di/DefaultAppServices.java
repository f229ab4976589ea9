/*
 * Supplies the app's shared services lazily: each getter builds its object on first use, stores it
 * in a static field of another class, and reuses it afterwards. Each first build reads
 * BaseApplication's instance, so that instance must exist by then.
 */
package app.di;

import androidx.room.Room;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.base.BaseApplication;
import com.welratec.minitrakzee.data.roomdatabase.AppDatabase;

import java.net.CookieManager;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.network.api.ApiServiceHolder;
import app.network.api.MiniTrakzeeApi;
import app.prefs.PreferenceStore;
import app.prefs.SharedPreferenceStore;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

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
        // Locking on the class keeps two threads from both building the database.
        synchronized (dbClass) {
            if (AppDatabase.INSTANCE == null) {
                BaseApplication application = BaseApplication.Companion.getInstance();
                // A schema version change without a migration drops and recreates the tables,
                // losing stored rows.
                AppDatabase.INSTANCE = Room.databaseBuilder(application, dbClass, "mini_trakzee_database")
                        .fallbackToDestructiveMigration()
                        .build();
            }
        }
        return Objects.requireNonNull(AppDatabase.INSTANCE);
    }

    /**
     * The backend's base URL, read from the setting server_url (res/values/config.xml).
     */
    public static String serverUrl() {
        return BaseApplication.Companion.getInstance().getString(R.string.server_url);
    }

    @Override
    public MiniTrakzeeApi apiService() {
        if (ApiServiceHolder.service == null) {
            // Lenient parsing accepts slightly malformed JSON instead of failing.
            Gson gson = new GsonBuilder().setLenient().create();
            // The in-memory CookieManager keeps cookies from responses and resends them on later
            // requests through this client.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(2L, TimeUnit.MINUTES)
                    .cookieJar(new JavaNetCookieJar(new CookieManager()))
                    .build();
            // Retrofit rejects a base URL whose path lacks a trailing slash.
            ApiServiceHolder.service = new Retrofit.Builder()
                    .baseUrl(serverUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        Retrofit holder = ApiServiceHolder.service;
        Objects.requireNonNull(holder);
        // Only the Retrofit object is cached; each call creates a new service proxy over it.
        return holder.create(MiniTrakzeeApi.class);
    }
}
