/*
 * Holds vehicle detail screen state in LiveData fields and saves attachment rows to the Room
 * database in a coroutine that is cancelled with the view model. Creating an instance reserves a
 * new attachment id from preferences.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import app.attachment.db.AttachmentDaoImpl
import app.attachment.db.AttachmentDetail
import app.attachment.db.InsertAttachmentsCallable
import app.base.ApiViewModel
import app.base.Result
import com.welratec.minitrakzee.model.VehicleDetailItem
import com.welratec.minitrakzee.model.VehicleModelItem
import java.util.Calendar
import kotlinx.coroutines.launch

class VehicleDetailViewModel : ApiViewModel() {


    var isLoading = false
    var isSaving = false
    var loadingState: MutableLiveData<Boolean> = MutableLiveData()
    var vehicleModels: MutableLiveData<Result<ArrayList<VehicleModelItem>>> = MutableLiveData()
    val vehicleDetail = MutableLiveData<Result<VehicleDetailItem>>()
    val errorMessage = MutableLiveData<Result<String>>()
    val savedVehicleDetail = MutableLiveData<Result<VehicleDetailItem>>()
    val isSaved = MutableLiveData<Boolean>()
    /**
     * Each new instance takes the stored counter minus one and the init block writes it back, so a
     * stored 5 gives this instance 4 and the next instance 3.
     */
    var attachmentId: Int = preferences.getIntValue("attachmentId")-1
    var calendar: Calendar = Calendar.getInstance()
    var currentVehicle = VehicleDetailItem()
    var draftVehicle: VehicleDetailItem = VehicleDetailItem()
    var attachments: ArrayList<AttachmentDetail> = ArrayList()
    init {
        preferences.putInt("attachmentId", attachmentId)
    }


    fun insertAttachmentDataInLocalDatabase(alAttachmentItem: ArrayList<AttachmentDetail>) {
        viewModelScope.launch {
            // The cast is needed to reach __db for CoroutinesRoom.execute, and it throws
            // ClassCastException if the DAO is any other implementation.
            val attachmentDaoImpl = database.attachmentDao() as AttachmentDaoImpl
            // Inserts all items inside a single Room transaction
            CoroutinesRoom.execute(
                attachmentDaoImpl.__db,
                true,
                InsertAttachmentsCallable(attachmentDaoImpl, alAttachmentItem)
            )
        }
    }
}
