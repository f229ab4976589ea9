/*
 * Writes a batch of AttachmentDetail objects with the DAO's INSERT OR REPLACE adapter inside one
 * transaction, so the whole batch is written or none of it is.
 */
package app.attachment.db;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

public class InsertAttachmentsCallable implements Callable<Unit> {
    public final ArrayList attachments;
    public final AttachmentDaoImpl dao;

    public InsertAttachmentsCallable(AttachmentDaoImpl dao, ArrayList attachments) {
        this.dao = dao;
        this.attachments = attachments;
    }

    @Override // java.util.concurrent.Callable
    public Unit call() {
        this.dao.__db.beginTransaction();
        try {
            // One acquired statement is bound and executed for every attachment
            this.dao.__insertionAdapterOfAttachmentDetail.insert(this.attachments);
            // If any insert throws, this line is skipped and endTransaction rolls back the rows
            // already written in this call.
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
