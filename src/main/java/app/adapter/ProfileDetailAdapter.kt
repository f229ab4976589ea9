/*
 * Shows a user's profile fields as a list of rows and keeps a ProfileViewModel in step with them.
 * Each ProfileDetail's id picks a row layout (plain text box, masked text, or drop down), and each
 * binding reads the view model's isDataLoaded and invalidId flags to decide whether a row is
 * editable, marked required, or highlighted. updateDetails replaces the rows and, only the first
 * time, copies them into the view model's profileDetailList. updateDetailValue changes a row's
 * value in place. Click and touch handling goes to listener classes that receive the holder and
 * the row.
 */
package app.adapter

import android.content.Context
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.di.AppServices
import app.di.DefaultAppServices
import app.map.getLabel
import app.viewmodel.ProfileViewModel
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.model.ProfileDetail
import kotlinx.android.synthetic.main.lay_profile_detail_drop_down_item.view.*
import kotlinx.android.synthetic.main.lay_profile_detail_edit_text_item.view.*

class ProfileDetailAdapter(val viewModel: ProfileViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Rows in display order; positions in every bind, view type and count come from this list.
    var details: ArrayList<ProfileDetail> = ArrayList()
    var onDetailClick: ((ProfileDetail, Int) -> Unit)? = null

    // Adopts the given list itself rather than a copy, so later edits to the caller's list also
    // change the rows shown.
    fun updateDetails(alData: ArrayList<ProfileDetail>) {
        details = alData

        // The snapshot is taken only while profileDetailList is empty, so later calls never
        // overwrite it. Each entry is a new ProfileDetail built from the row's values, so edits to
        // the rows do not reach it.
        if (viewModel.profileDetailList.isEmpty()) {
            alData.forEach {
                viewModel.profileDetailList.add(ProfileDetail(it.displayName, it.id, it.keyName, it.value))
            }
        }
        // The country is cached here as well as on binding: its states may be asked for before the rows are bound.
        alData.firstOrNull { it.id == 5 && viewModel.pageIndex == 0 }?.let { viewModel.pageIndex = it.value.toInt(); viewModel.pageSize = it.value.toInt() }

        // A full refresh is used because the whole list may have changed.
        notifyDataSetChanged()
    }

    // Returns the displayName of the first row with a matching id, or an empty string if no row
    // has that id.
    fun getDisplayNameById(id: Int): String {
        details.forEach {
            if (it.id == id)
                return it.displayName
        }
        return ""
    }

    // View types: 1 = edit text, 2 = password, 3 = drop down
    override fun getItemViewType(position: Int): Int {
        // For example, id 5 is not listed, so it falls to type 3 and is bound as a drop down.
        when (details[position].id) {
            1, 2, 4, 7 -> return 1
            3 -> return 2
            else -> return 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder.itemViewType) {
            1 -> {
                val vh = holder as EditTextViewHolder
                val uipo = details[vh.adapterPosition]

                val strKey = vh.itemView.context.getLabel("profile_detail_" + uipo.id)

                // Ids 1, 2 and 4 get a required-field asterisk, but only once data has loaded. Id
                // 7 shares this layout but is never starred.
                vh.itemView.tvEditBoxCategoryName.text =
                    if ((uipo.id == 1 || uipo.id == 2 || uipo.id == 4) && viewModel.isDataLoaded) "$strKey *"
                    else strKey

                uipo.label = strKey

                // The tag holds the display name only while setText runs, and is cleared straight
                // after.
                vh.itemView.edtValue.tag = uipo.displayName
                vh.itemView.edtValue.setText(uipo.displayName)
                vh.itemView.edtValue.tag = null
                vh.itemView.edtValue.hint = if (viewModel.isDataLoaded) vh.itemView.context.getString(R.string.detail_screen_text_hint) else ""
                vh.itemView.edtValue.isEnabled = viewModel.isDataLoaded
                // Id 4 takes digits only, up to 20 characters. Every other text row takes free
                // text up to 50.
                vh.itemView.edtValue.inputType = (if (uipo.id == 4) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT)
                vh.itemView.edtValue.setMaxLength(if (uipo.id == 4) 20 else 50)
                // The holder keeps a single watcher, so it is removed before it may be added
                // again. A recycled holder therefore never carries it twice, and rows stay
                // read-only before data loads.
                vh.itemView.edtValue.setOnTouchListener(null)
                vh.itemView.edtValue.removeTextChangedListener(vh.textWatcher)
                if (viewModel.isDataLoaded) {
                    vh.itemView.edtValue.setOnTouchListener(ProfileTouchListener(vh, uipo))
                    vh.itemView.edtValue.addTextChangedListener(vh.textWatcher)
                }

                // Only the row named by invalidId gets the caret at its end, focus and a forced
                // soft keyboard. Any failure while showing the keyboard is printed and otherwise
                // ignored.
                if (viewModel.invalidId == uipo.id) {
                    vh.itemView.edtValue.setSelection(uipo.displayName.length)
                    vh.itemView.edtValue.requestFocus()
                    try {
                        val inputMethodManager = vh.itemView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // This depends only on whether invalidId is one of the text-box ids, so it is the
                // same for every text row, not only the invalid one.
                vh.itemView.edtValue.isCursorVisible = viewModel.invalidId == 1 || viewModel.invalidId == 7 || viewModel.invalidId == 2 || viewModel.invalidId == 4

                vh.itemView.edtValue.setTextColor(
                    ContextCompat.getColor(
                        vh.itemView.context,
                        if (viewModel.invalidId == uipo.id) R.color.colorPrimary else R.color.colorProfileDetailValueText
                    )
                )
            }

            2 -> {
                val vh = holder as PasswordViewHolder
                val uipo = details[vh.adapterPosition]

                val strKey = vh.itemView.context.getLabel("profile_detail_" + uipo.id)

                // Id 3 is the masked field, and it is always starred once data has loaded.
                if (uipo.id == 3) {
                    vh.itemView.tvValue.transformationMethod = PasswordTransformationMethod.getInstance()
                    vh.itemView.tvDropDownCategoryName.text = if (viewModel.isDataLoaded) "$strKey *" else strKey
                    // Creates the shared service instance on first use, so the !! below cannot
                    // meet null.
                    if (DefaultAppServices.instance == null)
                        DefaultAppServices.instance = DefaultAppServices()
                    val appServices: AppServices = DefaultAppServices.instance!!
                    val appPreferences = appServices.preferences()
                    // When the stored signInMode is 1 or 2, the whole row group is hidden.
                    if (appPreferences.getIntValue("signInMode") == 2 || appPreferences.getIntValue("signInMode") == 1)
                        vh.itemView.groupDetailDropDown.visibility = View.GONE
                    else
                        vh.itemView.groupDetailDropDown.visibility = View.VISIBLE

                } else
                    vh.itemView.tvDropDownCategoryName.text = strKey

                uipo.label = strKey


                vh.itemView.tvValue.text = uipo.displayName
                vh.itemView.tvValue.hint = if (viewModel.isDataLoaded) vh.itemView.context.getString(R.string.select) else ""
                // Disabling the row before data loads blocks the click listener set below.
                vh.itemView.isEnabled = viewModel.isDataLoaded
                vh.itemView.setOnClickListener(ProfileClickListener2(vh, uipo))
                vh.itemView.tvValue.setTextColor(
                    ContextCompat.getColor(
                        vh.itemView.context,
                        if (viewModel.invalidId == uipo.id) R.color.colorPrimary else R.color.colorProfileDetailValueText
                    )
                )
            }

            3 -> {
                val vh = holder as DropDownViewHolder
                val uipo = details[vh.adapterPosition]
                val strKey = vh.itemView.context.getLabel("profile_detail_" + uipo.id)
                //cache page size
                if (uipo.id == 5 && viewModel.pageIndex == 0) {
                    // toInt throws if the value is not numeric.
                    viewModel.pageIndex = uipo.value.toInt()
                    viewModel.pageSize = uipo.value.toInt()
                }
                // Ids 5 and 6 are the required drop downs.
                if (uipo.id == 5 || uipo.id == 6)
                    vh.itemView.tvDropDownCategoryName.text = if (viewModel.isDataLoaded) "$strKey *" else strKey
                else
                    vh.itemView.tvDropDownCategoryName.text = strKey

                uipo.label = strKey
                vh.itemView.tvValue.text = uipo.displayName
                vh.itemView.tvValue.hint = if (viewModel.isDataLoaded) vh.itemView.context.getString(R.string.select) else ""
                vh.itemView.isEnabled = viewModel.isDataLoaded
                vh.itemView.setOnClickListener(ProfileClickListener(vh, uipo))
                vh.itemView.tvValue.setTextColor(
                    ContextCompat.getColor(
                        vh.itemView.context,
                        if (viewModel.invalidId == uipo.id) R.color.colorPrimary else R.color.colorProfileDetailValueText
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return details.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> EditTextViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.lay_profile_detail_edit_text_item,
                    parent,
                    false
                )
            )

            // The masked row reuses the drop-down layout, so it has the same tvValue and
            // tvDropDownCategoryName views.
            2 -> {
                PasswordViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.lay_profile_detail_drop_down_item,
                        parent,
                        false
                    )
                )
            }

            else -> DropDownViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.lay_profile_detail_drop_down_item,
                    parent,
                    false
                )
            )
        }
    }


    inner class EditTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adapter get() = this@ProfileDetailAdapter
        /**
         * Created once for each holder and reused across bindings. This is why binding can remove
         * and re-add this same instance.
         */
        val textWatcher = DisplayNameWatcher(this)
    }
    inner class DropDownViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adapter get() = this@ProfileDetailAdapter
    }
    inner class PasswordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adapter get() = this@ProfileDetailAdapter
    }

    // Changes every row with the given id in place, then redraws the whole list.
    fun updateDetailValue(id: Int, displayName: String, value: String) {
        details.forEach {
            if (it.id == id) {
                it.displayName = displayName
                it.value = value
            }
        }
        notifyDataSetChanged()
    }
}
