/*
 * Reads every row of a given attachment_detail query into AttachmentDetail objects, using the same
 * column-to-field mapping as FetchAttachmentsCallable. It takes the dao for its database and an
 * acquired query, and owns that query afterwards: call resolves the ten column indexes, builds one
 * object per cursor row, and closes the cursor and releases the query in finally, so the callable
 * can run only once.
 */
package app.attachment.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GetAttachmentsCallable implements Callable<List<AttachmentDetail>> {
    public final RoomSQLiteQuery query;
    public final AttachmentDaoImpl dao;

    public GetAttachmentsCallable(AttachmentDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public List<AttachmentDetail> call() {
        // The query runs directly on the dao's database, with no cursor copy and no cancellation
        // signal.
        Cursor cursor = DBUtil.query(this.dao.__db, this.query, false, null);
        try {
            // A missing column throws IllegalArgumentException here, before any row is mapped, so
            // the query must select all ten columns.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "vehicle_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "company_id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "attachment_id");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "attachment_type");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "attachment_type_label");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "attachment_name");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "attachment_path");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "is_deleted");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "is_sync");
            // Capacity equals the row count; a query matching nothing returns an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // moveToNext starts before the first row, so this loop visits each row once and stops
            // after the last.
            while (cursor.moveToNext()) {
                AttachmentDetail attachmentDetail = new AttachmentDetail();
                attachmentDetail.id = cursor.getInt(columnIndexOrThrow);
                attachmentDetail.vehicleId = cursor.getInt(columnIndexOrThrow2);
                attachmentDetail.companyId = cursor.getInt(columnIndexOrThrow3);
                attachmentDetail.attachmentId = cursor.getInt(columnIndexOrThrow4);
                attachmentDetail.attachmentType = cursor.getInt(columnIndexOrThrow5);
                // A NULL text column sets the field to null rather than keeping "".
                attachmentDetail.setAttachmentTypeLabel(cursor.getString(columnIndexOrThrow6));
                attachmentDetail.setAttachmentName(cursor.getString(columnIndexOrThrow7));
                attachmentDetail.setAttachmentPath(cursor.getString(columnIndexOrThrow8));
                // is_sync becomes false only for a stored 0; any other value, such as 1, leaves it
                // true.
                boolean isSync = true;
                attachmentDetail.isDeleted = cursor.getInt(columnIndexOrThrow9) != 0;
                if (cursor.getInt(columnIndexOrThrow10) == 0) {
                    isSync = false;
                }
                attachmentDetail.isSync = isSync;
                arrayList.add(attachmentDetail);
            }
            return arrayList;
        } finally {
            cursor.close();
            // Returns the pooled query even when mapping throws, so the pool does not lose it.
            this.query.release();
        }
    }
}
