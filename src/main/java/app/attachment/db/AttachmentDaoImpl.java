/*
 * Implements the DAO on Room. The constructor builds three statement adapters over the shared
 * RoomDatabase, and each DAO method hands a callable to CoroutinesRoom.execute, which runs it on
 * one of Room's executors and resumes the continuation with its result. The two reads bind their
 * flags into a pooled RoomSQLiteQuery and pass it to FetchAttachmentsCallable, which maps the rows
 * and releases the query. The delete runs DeleteAttachmentCallable. The insertion and update
 * adapters are public fields so that the insert and update callables of this package can reach
 * them through their dao reference.
 */
package app.attachment.db;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AttachmentDaoImpl implements AttachmentDao {
    /**
     * Every adapter and callable works against this database; the callables reach it through this
     * field to open transactions and run queries.
     */
    public final RoomDatabase __db;
    /**
     * Writes all ten columns with INSERT OR REPLACE; InsertAttachmentsCallable drives it.
     */
    public final EntityInsertionAdapter<AttachmentDetail> __insertionAdapterOfAttachmentDetail;
    /**
     * Deletes by id only; DeleteAttachmentCallable drives it.
     */
    public final EntityDeletionOrUpdateAdapter<AttachmentDetail> __deletionAdapterOfAttachmentDetail;
    /**
     * Rewrites every column of the row matching id; UpdateAttachmentCallable drives it.
     */
    public final EntityDeletionOrUpdateAdapter<AttachmentDetail> __updateAdapterOfAttachmentDetail;

    public AttachmentDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfAttachmentDetail = new EntityInsertionAdapter<AttachmentDetail>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0, the int default of a fresh AttachmentDetail, into
                // NULL, so SQLite can assign the key when id is an integer primary key; OR REPLACE
                // replaces a row whose key already exists instead of failing.
                return "INSERT OR REPLACE INTO `attachment_detail` (`id`,`vehicle_id`,`company_id`,`attachment_id`,`attachment_type`,`attachment_type_label`,`attachment_name`,`attachment_path`,`is_deleted`,`is_sync`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AttachmentDetail attachmentDetail) {
                // Positions 1 to 10 follow the column list of the query above; the int fields are
                // widened to long because integers are bound as long.
                statement.bindLong(1, (long) attachmentDetail.id);
                statement.bindLong(2, (long) attachmentDetail.vehicleId);
                statement.bindLong(3, (long) attachmentDetail.companyId);
                statement.bindLong(4, (long) attachmentDetail.attachmentId);
                statement.bindLong(5, (long) attachmentDetail.attachmentType);
                // The three text columns are bound as NULL when the field is null, since
                // bindString takes no null value.
                if (attachmentDetail.attachmentTypeLabel == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, attachmentDetail.attachmentTypeLabel);
                }
                if (attachmentDetail.attachmentName == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, attachmentDetail.attachmentName);
                }
                if (attachmentDetail.attachmentPath == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, attachmentDetail.attachmentPath);
                }
                // Booleans are stored as 1 or 0; FetchAttachmentsCallable reads any non-zero value
                // back as true.
                statement.bindLong(9, (long) (attachmentDetail.isDeleted ? 1 : 0));
                statement.bindLong(10, (long) (attachmentDetail.isSync ? 1 : 0));
            }
        };
        this.__deletionAdapterOfAttachmentDetail = new EntityDeletionOrUpdateAdapter<AttachmentDetail>(database) {
            @Override
            public String createQuery() {
                // Only id is bound, so the other fields of the passed object play no part, and an
                // id with no row deletes nothing.
                return "DELETE FROM `attachment_detail` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AttachmentDetail attachmentDetail) {
                statement.bindLong(1, (long) attachmentDetail.id);
            }
        };
        this.__updateAdapterOfAttachmentDetail = new EntityDeletionOrUpdateAdapter<AttachmentDetail>(database) {
            @Override
            public String createQuery() {
                // id is set to its own value at position 1 and matched again at position 11, so
                // the update never moves a row to another key; OR ABORT stops the statement on a
                // constraint conflict.
                return "UPDATE OR ABORT `attachment_detail` SET `id` = ?,`vehicle_id` = ?,`company_id` = ?,`attachment_id` = ?,`attachment_type` = ?,`attachment_type_label` = ?,`attachment_name` = ?,`attachment_path` = ?,`is_deleted` = ?,`is_sync` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AttachmentDetail attachmentDetail) {
                statement.bindLong(1, (long) attachmentDetail.id);
                statement.bindLong(2, (long) attachmentDetail.vehicleId);
                statement.bindLong(3, (long) attachmentDetail.companyId);
                statement.bindLong(4, (long) attachmentDetail.attachmentId);
                statement.bindLong(5, (long) attachmentDetail.attachmentType);
                if (attachmentDetail.attachmentTypeLabel == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, attachmentDetail.attachmentTypeLabel);
                }
                if (attachmentDetail.attachmentName == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, attachmentDetail.attachmentName);
                }
                if (attachmentDetail.attachmentPath == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, attachmentDetail.attachmentPath);
                }
                statement.bindLong(9, (long) (attachmentDetail.isDeleted ? 1 : 0));
                statement.bindLong(10, (long) (attachmentDetail.isSync ? 1 : 0));
                // Position 11 fills the WHERE clause with the same id as position 1.
                statement.bindLong(11, (long) attachmentDetail.id);
            }
        };
    }

    /**
     * As a suspend function seen from Java, this returns either the list or the suspended marker,
     * with the list then delivered through the continuation; no matching row gives an empty list,
     * not null.
     */
    @Override
    public Object getTobeSyncedAttachments(Continuation<? super List<AttachmentDetail>> continuation) {
        // Rows picked up by the upload: not synced yet and created locally (negative attachment_id)
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM attachment_detail WHERE is_sync = ? AND attachment_id < ?", 2);
        // Both placeholders get 0, giving is_sync = 0 and attachment_id < 0; the count 2 passed to
        // acquire must match the number of placeholders.
        query.bindLong(1, 0);
        query.bindLong(2, 0);
        // inTransaction is false for a plain read; FetchAttachmentsCallable releases the query to
        // Room's pool when it finishes, so the query must not be used again here.
        return CoroutinesRoom.execute(this.__db, false, new FetchAttachmentsCallable(this, query), continuation);
    }

    @Override
    public Object getTobeDeletedAttachments(Continuation<? super List<AttachmentDetail>> continuation) {
        // Rows the upload has finished with: synced and marked deleted
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM attachment_detail WHERE is_sync = ? AND is_deleted = ?", 2);
        // Both flags are bound as 1, selecting rows with is_sync = 1 and is_deleted = 1.
        query.bindLong(1, 1);
        query.bindLong(2, 1);
        return CoroutinesRoom.execute(this.__db, false, new FetchAttachmentsCallable(this, query), continuation);
    }

    @Override
    public Object deleteAttachment(AttachmentDetail attachmentDetail, Continuation<? super Unit> continuation) {
        // inTransaction true makes Room run the callable on its transaction executor, and the
        // callable also opens its own transaction around the delete.
        return CoroutinesRoom.execute(this.__db, true, new DeleteAttachmentCallable(this, attachmentDetail), continuation);
    }
}
