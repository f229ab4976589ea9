/*
 * Uploads vehicle attachments that have not yet been synced, one at a time, and reports progress
 * through the owning service's notifications. run() loads pending rows from the attachment table
 * through Room. It recompresses each image into a JPEG under the cache directory and posts it as a
 * multipart request with its name and a vehicleId/filename path. Each accepted upload is marked
 * synced and deleted in the database and advances the progress bar. After the last one, or on the
 * first exception, the notification switches to its completed text and the service is stopped.
 */
package app.upload.sync

import android.graphics.Bitmap
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.attachment.db.AttachmentDaoImpl
import app.attachment.db.AttachmentDetail
import app.attachment.db.GetAttachmentsCallable
import app.attachment.db.UpdateAttachmentCallable
import app.helpers.decodeSampledBitmap
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.service.VehicleDocumentSyncService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileOutputStream

class VehicleDocumentSyncTask(private val documentSyncService: VehicleDocumentSyncService) {

    suspend fun run() {
        val documentDao =
            documentSyncService.getAppPreferences(documentSyncService).database()
                .attachmentDao() as AttachmentDaoImpl
        // Selects only unsynced rows whose attachment_id is negative. The query has no bind
        // arguments, so the count is 0.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM attachment_detail WHERE is_sync = 0 AND attachment_id < 0",
            0
        )
        val imageList = CoroutinesRoom.execute(
            documentDao.__db,
            false,
            GetAttachmentsCallable(documentDao, query)
        ) as ArrayList<AttachmentDetail>
        // With an empty list the loop below does nothing, so run() returns right after asking the
        // service to stop.
        if (imageList.isEmpty()) {
            documentSyncService.stopSelf()
        }
        // This counts only accepted uploads. If any response is not a success, the count never
        // reaches imageList.size, so the completion branch does not run.
        var completedCount = 0
        for (document in imageList) {
            val file = File(document.attachmentPath)
            // This is the path sent to the server. For example, vehicleId 7 and file a.jpg give
            // "7/a.jpg".
            val completePath =
                StringBuilder().append(document.vehicleId).append("/").append(file.name)
            var files: File? = null
            // Compress the image into the cache directory before uploading it
            withContext(Dispatchers.IO) {
                val dir = StringBuilder().append(documentSyncService.cacheDir.path)
                    .append(File.separator)
                    .append("images").toString()
                // The copy goes to cacheDir/images/<original file name>, so a later document with
                // the same file name overwrites it.
                val filePath = StringBuilder().append(dir)
                    .append(File.separator)
                    .append(file.name).toString()
                var file1: File? = File(filePath)
                file1?.let {
                    if (!it.parentFile.exists())
                        it.parentFile.mkdirs()
                }

                var fileOutputStream: FileOutputStream? = null
                try {
                    fileOutputStream = file1?.let { FileOutputStream(it) }
                    decodeSampledBitmap(file, 612, 816)
                        .compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream!!)
                } finally {
                    fileOutputStream?.flush()
                    fileOutputStream?.close()
                }
                files = File(filePath)
            }
            // files is set at the end of the IO block, so here it is non-null and the body part is
            // always built.
            val requestImageFile: RequestBody? =
                files?.asRequestBody("image/*".toMediaType())
            val body: MultipartBody.Part? = files?.let {
                MultipartBody.Part.createFormData(
                    "data",
                    file.name,
                    requestImageFile!!
                )
            }
            val name =
                document.attachmentName.toRequestBody("text/plain".toMediaType())
            val filePath =
                completePath.toString().toRequestBody("text/plain".toMediaType())
            try {
                val api = documentSyncService.getAppPreferences(documentSyncService)
                    .apiService()
                val response = api.uploadMiniImage(
                    document.vehicleId,
                    document.companyId,
                    document.attachmentType,
                    name, filePath, body
                )
                if (response.isSuccess) {
                    // Both flags are set before the write-back, which is run with the transaction
                    // flag set to true.
                    document.isSync = true
                    document.isDeleted = true
                    CoroutinesRoom.execute(
                        documentDao.__db,
                        true,
                        UpdateAttachmentCallable(documentDao, document)
                    )
                    // Progress counts only the documents uploaded successfully
                    completedCount += 1
                    // For example, 2 of 5 documents done gives 40.0, shown as 40 on a 0–100 bar.
                    val progress: Double =
                        (completedCount.toDouble()) / imageList.size.toDouble() * 100
                    if (completedCount == imageList.size) {
                        // A progress of (0, 0, false) removes the bar from notification 1000. The
                        // completed text is then posted under id 1001.
                        documentSyncService.notificationBuilder?.setProgress(0, 0, false)
                        documentSyncService.notificationManager?.notify(
                            1000,
                            documentSyncService.notificationBuilder?.build()
                        )
                        documentSyncService.notificationBuilder?.setContentText(documentSyncService.getString(R.string.attachment_upload_completed_text))
                        documentSyncService.notificationManager?.notify(
                            1001,
                            documentSyncService.notificationBuilder?.build()
                        )
                        documentSyncService.stopSelf()
                    } else {
                        documentSyncService.notificationBuilder?.setProgress(
                            100, progress.toInt(), false
                        )
                        documentSyncService.notificationManager?.notify(
                            1000,
                            documentSyncService.notificationBuilder?.build()
                        )
                    }
                }
            } catch (e: Exception) {
                // Any failure, including a failed database write, ends the whole run, and
                // documents after this one are not attempted.
                e.printStackTrace()
                documentSyncService.notificationBuilder?.setProgress(0, 0, false)
                documentSyncService.notificationManager?.notify(
                    1000,
                    documentSyncService.notificationBuilder?.build()
                )
                documentSyncService.notificationBuilder?.setContentText(documentSyncService.getString(R.string.attachment_upload_completed_text))
                documentSyncService.notificationManager?.notify(
                    1001,
                    documentSyncService.notificationBuilder?.build()
                )
                documentSyncService.stopSelf()
                return
            }
        }
    }
}
