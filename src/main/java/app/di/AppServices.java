/*
 * Gives callers one access point for preferences, the Room database and the network API.
 */
package app.di;

import com.welratec.minitrakzee.data.roomdatabase.AppDatabase;

import app.network.api.MiniTrakzeeApi;
import app.prefs.PreferenceStore;

public interface AppServices {

    PreferenceStore preferences();

    AppDatabase database();

    MiniTrakzeeApi apiService();
}
