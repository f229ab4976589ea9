/*
 * Sets hasUnsyncedData to true when any attachment awaits syncing, otherwise false.
 */
package app.viewmodel

suspend fun DashboardViewModel.getUnSyncVehicleDocuments() {
    val list = database.attachmentDao().getTobeSyncedAttachments()
    hasUnsyncedData.setValue(list.isNotEmpty())
}
