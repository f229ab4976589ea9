package app.attachment.db;

import java.util.concurrent.Callable;

import k0.i;

public class UpdateAttachmentCallable implements Callable<i> {
    public final AttachmentDetail attachmentDetail;
    public final AttachmentDaoImpl dao;

    public UpdateAttachmentCallable(AttachmentDaoImpl dao, AttachmentDetail attachmentDetail) {
        this.dao = dao;
        this.attachmentDetail = attachmentDetail;
    }

    @Override // java.util.concurrent.Callable
    public i call() {
        this.dao.__db.c();
        try {
            this.dao.__updateAdapterOfAttachmentDetail.f(this.attachmentDetail);
            this.dao.__db.j();
            return i.a;
        } finally {
            this.dao.__db.f();
        }
    }
}
