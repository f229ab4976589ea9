// Stand-in for MaskedEditText (com.vicmikhailau): not served here. The app calls EditText members
// and setMask on it; the stand-in applies the mask (layout attribute or setMask) as the user types.
package com.vicmikhailau.maskededittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText with a mask read from the layout attribute named "mask" (e.g. "##:##:##"): each '#'
 * takes one digit, every other mask character is put in by itself, so typing "123000" (or setting
 * "12:30:00") shows "12:30:00", also on a number input. Without a mask the text is left as typed.
 */
public class MaskedEditText extends AppCompatEditText {
    private String mask;
    private boolean formatting;
    private boolean watching;

    public MaskedEditText(Context context) {
        this(context, null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String found = null;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("mask".equals(attrs.getAttributeName(i))) {
                    found = attrs.getAttributeValue(i);
                }
            }
        }
        setMask(found);
    }

    public void setMask(String newMask) {
        mask = newMask == null || newMask.isEmpty() ? null : newMask;
        if (mask != null && !watching) {
            watching = true;
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (formatting || mask == null) {
                        return;
                    }
                    String masked = applyMask(s.toString());
                    if (!masked.equals(s.toString())) {
                        // The field's own filters (a number input's digits-only key listener)
                        // would strip the mask's literals again, so they are lifted meanwhile.
                        InputFilter[] filters = s.getFilters();
                        formatting = true;
                        s.setFilters(new InputFilter[0]);
                        s.replace(0, s.length(), masked);
                        s.setFilters(filters);
                        formatting = false;
                    }
                }
            });
            CharSequence initial = getText();
            if (initial != null && initial.length() > 0) {
                setText(initial);
            }
        }
    }

    /** The digits of raw put into the mask's '#' slots, literals added up to the last digit. */
    private String applyMask(String raw) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            if (Character.isDigit(raw.charAt(i))) {
                digits.append(raw.charAt(i));
            }
        }
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < digits.length(); i++) {
            char m = mask.charAt(i);
            out.append(m == '#' ? digits.charAt(next++) : m);
        }
        return out.toString();
    }
}
