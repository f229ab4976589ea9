package app.attachment.db;

import java.util.concurrent.Callable;

import k0.i;

public class DeleteAttachmentCallable implements Callable<i> {
    public final AttachmentDetail attachmentDetail;
    public final AttachmentDaoImpl dao;

    public DeleteAttachmentCallable(AttachmentDaoImpl dao, AttachmentDetail attachmentDetail) {
        this.dao = dao;
        this.attachmentDetail = attachmentDetail;
    }

    @Override // java.util.concurrent.Callable
    public i call() {
        this.dao.__db.c();
        try {
            this.dao.__deletionAdapterOfAttachmentDetail.f(this.attachmentDetail);
            this.dao.__db.j();
            return i.a;
        } finally {
            this.dao.__db.f();
        }
    }
}
