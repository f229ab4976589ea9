/*
 * Builds the schema-version-1 open helper that creates, drops and checks the two tables, registers
 * both tables with the invalidation tracker, and hands out each DAO lazily, one per database
 * object. Room's builder calls createOpenHelper and createInvalidationTracker; the DAO getters may
 * then be called from any thread.
 */
package com.welratec.minitrakzee.data.roomdatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.attachment.db.AttachmentDao;
import app.attachment.db.AttachmentDaoImpl;
import app.userdata.db.UserDataDao;
import app.userdata.db.UserDataDaoImpl;

/**
 * What Room's annotation processor would generate for AppDatabase: the schema and the DAOs. The
 * DAO implementations are the app's own UserDataDaoImpl and AttachmentDaoImpl.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The same string serves as identity hash and legacy hash and is written to room_master_table
     * on creation. On each open RoomOpenHelper compares the stored hash with it, so changing it
     * makes an existing database fail that check.
     */
    private static final String IDENTITY_HASH = "mini_trakzee_database_v1";

    /**
     * volatile lets the unlocked first null check in the getter see a DAO built by another thread.
     */
    private volatile UserDataDao userDataDao;

    private volatile AttachmentDao attachmentDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_data` (`user_id` INTEGER NOT NULL, `user_name` TEXT, `user_password` TEXT, PRIMARY KEY(`user_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `attachment_detail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vehicle_id` INTEGER NOT NULL, `company_id` INTEGER NOT NULL, `attachment_id` INTEGER NOT NULL, `attachment_type` INTEGER NOT NULL, `attachment_type_label` TEXT, `attachment_name` TEXT, `attachment_path` TEXT, `is_deleted` INTEGER NOT NULL, `is_sync` INTEGER NOT NULL)");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `user_data`");
                db.execSQL("DROP TABLE IF EXISTS `attachment_detail`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the connection for the base class, then starts the invalidation tracker on
                // it so observers of either table hear of writes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Every schema is accepted here; only the identity hash check guards an existing
                // file.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty shadow-table and view maps: neither table is shadowed and the database has no
        // views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "user_data", "attachment_detail");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // If either DELETE throws, setTransactionSuccessful is skipped and endTransaction
            // rolls both back, so the tables are emptied together or not at all.
            beginTransaction();
            db.execSQL("DELETE FROM `user_data`");
            db.execSQL("DELETE FROM `attachment_detail`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public UserDataDao userDataDao() {
        // Double-checked locking: the outer check avoids the lock once the DAO exists, and the
        // inner one stops two threads that both saw null from building two DAOs.
        if (userDataDao == null) {
            synchronized (this) {
                if (userDataDao == null) {
                    userDataDao = new UserDataDaoImpl(this);
                }
            }
        }
        return userDataDao;
    }

    @Override
    public AttachmentDao attachmentDao() {
        // Same pattern as userDataDao, on the same lock.
        if (attachmentDao == null) {
            synchronized (this) {
                if (attachmentDao == null) {
                    attachmentDao = new AttachmentDaoImpl(this);
                }
            }
        }
        return attachmentDao;
    }
}
