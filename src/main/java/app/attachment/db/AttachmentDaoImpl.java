package app.attachment.db;

import g0.u.i;

public final class AttachmentDaoImpl implements AttachmentDao {
    public final i __db;
    public final g0.u.e<AttachmentDetail> __insertionAdapterOfAttachmentDetail;
    public final g0.u.d<AttachmentDetail> __deletionAdapterOfAttachmentDetail;
    public final g0.u.d<AttachmentDetail> __updateAdapterOfAttachmentDetail;

    public AttachmentDaoImpl(i database) {
        this.__db = database;
        this.__insertionAdapterOfAttachmentDetail = new g0.u.e<AttachmentDetail>(database) {
            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `attachment_detail` (`id`,`vehicle_id`,`company_id`,`attachment_id`,`attachment_type`,`attachment_type_label`,`attachment_name`,`attachment_path`,`is_deleted`,`is_sync`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(g0.w.a.f.f statement, AttachmentDetail attachmentDetail) {
                statement.a.bindLong(1, (long) attachmentDetail.id);
                statement.a.bindLong(2, (long) attachmentDetail.vehicleId);
                statement.a.bindLong(3, (long) attachmentDetail.companyId);
                statement.a.bindLong(4, (long) attachmentDetail.attachmentId);
                statement.a.bindLong(5, (long) attachmentDetail.attachmentType);
                if (attachmentDetail.attachmentTypeLabel == null) {
                    statement.a.bindNull(6);
                } else {
                    statement.a.bindString(6, attachmentDetail.attachmentTypeLabel);
                }
                if (attachmentDetail.attachmentName == null) {
                    statement.a.bindNull(7);
                } else {
                    statement.a.bindString(7, attachmentDetail.attachmentName);
                }
                if (attachmentDetail.attachmentPath == null) {
                    statement.a.bindNull(8);
                } else {
                    statement.a.bindString(8, attachmentDetail.attachmentPath);
                }
                statement.a.bindLong(9, (long) (attachmentDetail.isDeleted ? 1 : 0));
                statement.a.bindLong(10, (long) (attachmentDetail.isSync ? 1 : 0));
            }
        };
        this.__deletionAdapterOfAttachmentDetail = new g0.u.d<AttachmentDetail>(database) {
            @Override
            public String c() {
                return "DELETE FROM `attachment_detail` WHERE `id` = ?";
            }

            @Override
            public void e(g0.w.a.f.f statement, AttachmentDetail attachmentDetail) {
                statement.a.bindLong(1, (long) attachmentDetail.id);
            }
        };
        this.__updateAdapterOfAttachmentDetail = new g0.u.d<AttachmentDetail>(database) {
            @Override
            public String c() {
                return "UPDATE OR ABORT `attachment_detail` SET `id` = ?,`vehicle_id` = ?,`company_id` = ?,`attachment_id` = ?,`attachment_type` = ?,`attachment_type_label` = ?,`attachment_name` = ?,`attachment_path` = ?,`is_deleted` = ?,`is_sync` = ? WHERE `id` = ?";
            }

            @Override
            public void e(g0.w.a.f.f statement, AttachmentDetail attachmentDetail) {
                statement.a.bindLong(1, (long) attachmentDetail.id);
                statement.a.bindLong(2, (long) attachmentDetail.vehicleId);
                statement.a.bindLong(3, (long) attachmentDetail.companyId);
                statement.a.bindLong(4, (long) attachmentDetail.attachmentId);
                statement.a.bindLong(5, (long) attachmentDetail.attachmentType);
                if (attachmentDetail.attachmentTypeLabel == null) {
                    statement.a.bindNull(6);
                } else {
                    statement.a.bindString(6, attachmentDetail.attachmentTypeLabel);
                }
                if (attachmentDetail.attachmentName == null) {
                    statement.a.bindNull(7);
                } else {
                    statement.a.bindString(7, attachmentDetail.attachmentName);
                }
                if (attachmentDetail.attachmentPath == null) {
                    statement.a.bindNull(8);
                } else {
                    statement.a.bindString(8, attachmentDetail.attachmentPath);
                }
                statement.a.bindLong(9, (long) (attachmentDetail.isDeleted ? 1 : 0));
                statement.a.bindLong(10, (long) (attachmentDetail.isSync ? 1 : 0));
                statement.a.bindLong(11, (long) attachmentDetail.id);
            }
        };
    }
}
