package com.welratec.minitrakzee.data.roomdatabase;

import androidx.room.RoomDatabase;

import app.attachment.db.AttachmentDao;
import app.userdata.db.UserDataDao;

/**
 * The app's Room database "mini_trakzee_database" (tables user_data and attachment_detail), built
 * once by DefaultAppServices.database(). Room finds its implementation, AppDatabase_Impl, by name.
 */
public abstract class AppDatabase extends RoomDatabase {
    public static AppDatabase INSTANCE;

    public abstract UserDataDao userDataDao();

    public abstract AttachmentDao attachmentDao();
}
