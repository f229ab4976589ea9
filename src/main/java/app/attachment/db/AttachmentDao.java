/*
 * Declares the suspend calls over attachment_detail rows: fetch those awaiting upload, fetch those
 * both synced and deleted, and delete one row.
 */
package app.attachment.db;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AttachmentDao {
    Object getTobeSyncedAttachments(Continuation<? super List<AttachmentDetail>> continuation);

    Object getTobeDeletedAttachments(Continuation<? super List<AttachmentDetail>> continuation);

    Object deleteAttachment(AttachmentDetail attachmentDetail, Continuation<? super Unit> continuation);
}
