package app.attachment.db;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import k0.i;

public class InsertAttachmentsCallable implements Callable<i> {
    public final ArrayList attachments;
    public final AttachmentDaoImpl dao;

    public InsertAttachmentsCallable(AttachmentDaoImpl dao, ArrayList attachments) {
        this.dao = dao;
        this.attachments = attachments;
    }

    @Override // java.util.concurrent.Callable
    public i call() {
        this.dao.__db.c();
        try {
            g0.u.e adapter = this.dao.__insertionAdapterOfAttachmentDetail;
            // One acquired statement is bound and executed for every attachment
            g0.w.a.f.f statement = adapter.a();
            try {
                for (Object attachment : this.attachments) {
                    adapter.e(statement, attachment);
                    statement.b.executeInsert();
                }
            } finally {
                adapter.d(statement);
            }
            this.dao.__db.j();
            return i.a;
        } finally {
            this.dao.__db.f();
        }
    }
}
