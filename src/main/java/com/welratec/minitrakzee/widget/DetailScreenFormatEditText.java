/*
 * Wraps an inflated row layout, holding a label text view and a masked edit text, in one
 * FrameLayout that can be declared in XML. The constructor reads the DetailScreenAttr styled
 * attributes into fields, then inflates and attaches the layout. It then pushes the label, hint
 * and input type into the child views. Callers then set the value through setValueText or work on
 * the field returned by getEditText. Child views are found either directly through rootView or
 * through the lazily built view cache.
 */
package com.welratec.minitrakzee.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.welratec.minitrakzee.R;
import com.vicmikhailau.maskededittext.MaskedEditText;

import java.util.HashMap;

public final class DetailScreenFormatEditText extends FrameLayout {
    public View rootView;

    public String labelText;
    public String hint;
    public int inputType;
    public boolean labelRequired;
    public SpannableStringBuilder builder = new SpannableStringBuilder();
    public HashMap<Integer, View> viewCache;

    public final SpannableStringBuilder getBuilder$app_release() {
        return this.builder;
    }

    public final void setBuilder$app_release(SpannableStringBuilder builder) {
        this.builder = builder;
    }

    public final void setValueText(String value) {
        ((MaskedEditText) rootView.findViewById(R.id.edtValue)).setText(value);
        ((MaskedEditText) rootView.findViewById(R.id.edtValue)).invalidate();
    }

    /**
     * A null label leaves the current text unchanged. Otherwise " *" is appended when
     * labelRequired is set, so "Name" becomes "Name *". The flag is read at call time, so it must
     * be set before this call to take effect.
     */
    public final void setLabelText(String label) {
        if (label != null) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) this.rootView.findViewById(R.id.tvName);
            appCompatTextView.setText(this.labelRequired ? label + " *" : label);
        }
    }

    public DetailScreenFormatEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The array is recycled in finally, so it is released even if a read throws. Any field not
        // reached before an exception keeps its Java default.
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.DetailScreenAttr);
        try {
            this.labelText = typedArray.getString(4);
            typedArray.getInt(6, 100);
            this.hint = typedArray.getString(0);
            // Defaults to input type 1, the platform's plain text class, when the attribute is
            // absent.
            this.inputType = typedArray.getInt(1, 1);
            this.labelRequired = typedArray.getBoolean(3, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }
        View inflate = View.inflate(context, R.layout.lay_detail_screen_cell_format_edit_text, null);
        this.rootView = inflate;
        // The layout must be attached before findViewCached is used below, because that lookup
        // searches this view's own hierarchy.
        addView(inflate);
        setLabelText(this.labelText);
        String hint = this.hint;
        // Without a hint attribute, the field falls back to the detail_screen_text_hint string
        // resource.
        if (hint != null) {
            MaskedEditText maskedEditText = (MaskedEditText) findViewCached(R.id.edtValue);
            maskedEditText.setHint(hint);
        } else {
            MaskedEditText maskedEditText = (MaskedEditText) findViewCached(R.id.edtValue);
            maskedEditText.setHint(getContext().getString(R.string.detail_screen_text_hint));
        }
        EditText editText = (MaskedEditText) this.rootView.findViewById(R.id.edtValue);
        editText.setInputType(this.inputType);
    }

    public final MaskedEditText getEditText() {
        MaskedEditText editText = (MaskedEditText) this.rootView.findViewById(R.id.edtValue);
        return editText;
    }

    // Looks up a child view once and remembers it for later calls.
    public View findViewCached(int id) {
        // The map is created on first use. A miss stores null, so a view that was not found is
        // looked up again on the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
