/*
 * Runs the DAO's id-based delete adapter inside a transaction; deleteAttachment passes it to
 * CoroutinesRoom.execute.
 */
package app.attachment.db;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeleteAttachmentCallable implements Callable<Unit> {
    public final AttachmentDetail attachmentDetail;
    public final AttachmentDaoImpl dao;

    public DeleteAttachmentCallable(AttachmentDaoImpl dao, AttachmentDetail attachmentDetail) {
        this.dao = dao;
        this.attachmentDetail = attachmentDetail;
    }

    @Override // java.util.concurrent.Callable
    public Unit call() {
        this.dao.__db.beginTransaction();
        try {
            this.dao.__deletionAdapterOfAttachmentDetail.handle(this.attachmentDetail);
            // The transaction is marked for commit only after handle returns; if handle throws,
            // endTransaction in finally rolls it back and the exception reaches the caller.
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
