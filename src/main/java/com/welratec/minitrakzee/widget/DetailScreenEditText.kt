/*
 * Wraps an inflated label-and-field layout in a FrameLayout whose label, hint, input type, length
 * limit and colors come from DetailScreenAttr attributes. The init block reads the attributes
 * first, then inflates the layout, and only then calls the setters. Every setter and getter that
 * touches the view needs it inflated, because view is lateinit. Callers read and write the field
 * through valueText, setValueText and editText, which all look up edtValue.
 */
package com.welratec.minitrakzee.widget

import android.content.Context
import android.text.InputType
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.welratec.minitrakzee.R

class DetailScreenEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private var labelText: String? = null
    private var maxLength = 0
    private var hint: String? = null
    private var inputType = 0
    private var required = false
    private var labelTextColor = 0
    private var valueTextColor = 0

    internal var builder = SpannableStringBuilder()
    private lateinit var view: View

    fun setLabelText(labelText: String?) {
        // A null label leaves the current text unchanged. When required is set, " *" is appended,
        // so "Name" shows as "Name *". The flag must already be read before this runs.
        if (labelText != null) {
            var labelText = labelText
            if (required) labelText = "$labelText *"
            view.findViewById<TextView>(R.id.tvName).text = labelText
        }
    }

    fun getLabelTextColor(): Int = labelTextColor

    fun setLabelTextColor(labelTextColor: Int) {
        this.labelTextColor = labelTextColor
        view.findViewById<AppCompatTextView>(R.id.tvName)?.setTextColor(labelTextColor)
    }

    fun getValueTextColor(): Int = valueTextColor

    fun setValueTextColor(color: Int) {
        this.valueTextColor = color
        view.findViewById<PasswordEditText>(R.id.edtValue)?.setTextColor(color)
    }

    val editText: PasswordEditText
        get() = view.findViewById(R.id.edtValue)

    val valueText: String
        get() {
            val edittext: PasswordEditText =
                view.findViewById(R.id.edtValue)
            // Returns trimmed text, or "" when the field has no text.
            return if (edittext.text != null) edittext.text.toString().trim() else ""
        }

    fun setValueText(value: String) {
        view.findViewById<PasswordEditText>(R.id.edtValue).setText(value)
    }

    init {
        val ty = getContext().obtainStyledAttributes(attrs, R.styleable.DetailScreenAttr)
        try {
            labelText = ty.getString(4)
            // Attributes are read by index: 4 label, 6 max length (default 100), 0 hint, 1 input
            // type, 3 required, 5 label color, 8 value color. If a read throws, the stack trace is
            // printed, and that field plus any later ones keep their property defaults: null, 0 or
            // false.
            maxLength = ty.getInt(6, 100)
            hint = ty.getString(0)
            inputType = ty.getInt(1, InputType.TYPE_CLASS_TEXT)
            required = ty.getBoolean(3, false)
            labelTextColor = ty.getColor(5, ContextCompat.getColor(getContext(), R.color.colorThemeFont))
            valueTextColor = ty.getColor(8, ContextCompat.getColor(getContext(), R.color.colorSettingText))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            ty.recycle()
        }

        // The layout is inflated without a parent. The color setters run before addView, which
        // works because they look up views inside the inflated layout.
        view = View.inflate(context, R.layout.lay_detail_screen_cell_edit_text, null)
        setLabelTextColor(labelTextColor)
        setValueTextColor(valueTextColor)

        addView(view)

        // Called after the required flag is read, so the asterisk is applied from the XML
        // attribute.
        setLabelText(labelText)

        view.findViewById<PasswordEditText>(R.id.edtValue).setMaxLength(maxLength)
        // This lookup goes through the FrameLayout itself and finds the field only because addView
        // has already run. Without a hint attribute, the default detail_screen_text_hint string is
        // used.
        if (hint != null) findViewById<PasswordEditText>(R.id.edtValue).setHint(hint) else findViewById<PasswordEditText>(
            R.id.edtValue
        ).hint = context.getString(R.string.detail_screen_text_hint)
        view.findViewById<PasswordEditText>(R.id.edtValue).setInputType(inputType)
    }
}
