/*
 * Deletes each attachment marked for deletion, first its file and then its database row.
 */
package app.viewmodel

import java.io.File

suspend fun DashboardViewModel.deleteSyncVehicleDocuments() {
    val attachments = database.attachmentDao().getTobeDeletedAttachments()
    for (item in attachments) {
        // File.delete returns false rather than throwing when the file is missing, so the row is
        // removed anyway.
        File(item.attachmentPath).delete()
        database.attachmentDao().deleteAttachment(item)
    }
}
