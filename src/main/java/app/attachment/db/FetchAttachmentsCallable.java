package app.attachment.db;

import android.database.Cursor;

import g0.s.u;
import g0.u.k;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FetchAttachmentsCallable implements Callable<List<AttachmentDetail>> {
    public final k query;
    public final AttachmentDaoImpl dao;

    public FetchAttachmentsCallable(AttachmentDaoImpl dao, k query) {
        this.dao = dao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public List<AttachmentDetail> call() {
        Cursor cursor = g0.u.q.b.a(this.dao.__db, this.query, false, null);
        try {
            int columnIndexOrThrow = u.l(cursor, "");
            int columnIndexOrThrow2 = u.l(cursor, "vehicle_id");
            int columnIndexOrThrow3 = u.l(cursor, "company_id");
            int columnIndexOrThrow4 = u.l(cursor, "attachment_id");
            int columnIndexOrThrow5 = u.l(cursor, "attachment_type");
            int columnIndexOrThrow6 = u.l(cursor, "attachment_type_label");
            int columnIndexOrThrow7 = u.l(cursor, "attachment_name");
            int columnIndexOrThrow8 = u.l(cursor, "attachment_path");
            int columnIndexOrThrow9 = u.l(cursor, "is_deleted");
            int columnIndexOrThrow10 = u.l(cursor, "is_sync");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                AttachmentDetail attachmentDetail = new AttachmentDetail();
                attachmentDetail.id = cursor.getInt(columnIndexOrThrow);
                attachmentDetail.vehicleId = cursor.getInt(columnIndexOrThrow2);
                attachmentDetail.companyId = cursor.getInt(columnIndexOrThrow3);
                attachmentDetail.attachmentId = cursor.getInt(columnIndexOrThrow4);
                attachmentDetail.attachmentType = cursor.getInt(columnIndexOrThrow5);
                attachmentDetail.setAttachmentTypeLabel(cursor.getString(columnIndexOrThrow6));
                attachmentDetail.setAttachmentName(cursor.getString(columnIndexOrThrow7));
                attachmentDetail.setAttachmentPath(cursor.getString(columnIndexOrThrow8));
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
            this.query.p();
        }
    }
}
