/*
 * Wraps an inflated row layout with a label, a value text view and an arrow image in one
 * FrameLayout for XML use. The constructor reads the DetailScreenAttr styled attributes and
 * applies colors, label, click handling and hint to the child views. After that, callers work with
 * the row through setValueText, getValue and the onValueClick callback. updateNavigation decides
 * whether a tap on the whole row is forwarded to that callback and whether the arrow shows. Child
 * views are found either directly through rootView or through the lazily built view cache.
 */
package com.welratec.minitrakzee.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.welratec.minitrakzee.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DetailScreenTextView extends FrameLayout {
    public View rootView;

    public boolean labelRequired;
    public boolean readOnly;
    public String hint;
    public String labelText;
    public int labelTextColor;
    public int valueTextColor;
    public HashMap<Integer, View> viewCache;

    /**
     * Callback run when the row is tapped. It is read at click time, so it can be set or replaced
     * after the listener is installed. When it is null, a tap does nothing.
     */
    public Function0<Unit> onValueClick;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Reads the displayed value back as a string from the value text view; an empty view gives an
     * empty string.
     */
    public final String getValue() {
        View view = this.rootView;
        AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.tvValue);
        return appCompatTextView.getText().toString();
    }

    public final void setValueText(String value) {
        View view = this.rootView;
        AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.tvValue);
        appCompatTextView.setText(value);
    }

    public final int getLabelTextColor() {
        return this.labelTextColor;
    }

    /**
     * The field is stored even when the label view is missing, so the getter still reports the
     * last color requested.
     */
    public final void setLabelTextColor(int color) {
        this.labelTextColor = color;
        AppCompatTextView appCompatTextView = (AppCompatTextView) this.rootView.findViewById(R.id.tvName);
        if (appCompatTextView != null) {
            appCompatTextView.setTextColor(color);
        }
    }

    public final int getValueTextColor() {
        return this.valueTextColor;
    }

    public final void setValueTextColor(int color) {
        this.valueTextColor = color;
        AppCompatTextView appCompatTextView = (AppCompatTextView) this.rootView.findViewById(R.id.tvValue);
        if (appCompatTextView != null) {
            appCompatTextView.setTextColor(color);
        }
    }

    /**
     * A null label leaves the text unchanged. Otherwise " *" is appended when labelRequired is
     * true, so "Date" becomes "Date *".
     */
    public final void setLabelText(String label) {
        if (label != null) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) this.rootView.findViewById(R.id.tvName);
            appCompatTextView.setText(this.labelRequired ? label + " *" : label);
        }
    }

    public final Function0<Unit> getOnValueClick() {
        return this.onValueClick;
    }

    public final void setOnValueClick(Function0<Unit> onValueClick) {
        this.onValueClick = onValueClick;
    }

    /**
     * Read-only rows lose their click listener and hide the arrow with INVISIBLE (4), which keeps
     * its space so the row does not shift. Editable rows forward taps to onValueClick. They show
     * the arrow (VISIBLE, 0) only when showArrow is true.
     */
    public final void updateNavigation(boolean readOnly, boolean showArrow) {
        if (readOnly) {
            this.rootView.setOnClickListener(null);
            AppCompatImageView appCompatImageView = (AppCompatImageView) findViewCached(R.id.ivNext);
            appCompatImageView.setVisibility(4);
            return;
        }
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Function0<Unit> onValueClick = DetailScreenTextView.this.getOnValueClick();
                if (onValueClick != null) {
                    onValueClick.invoke();
                }
            }
        });
        if (showArrow) {
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) findViewCached(R.id.ivNext);
            appCompatImageView2.setVisibility(0);
            return;
        }
        AppCompatImageView appCompatImageView3 = (AppCompatImageView) findViewCached(R.id.ivNext);
        appCompatImageView3.setVisibility(4);
    }

    public DetailScreenTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Recycled in finally. If a read throws, the remaining fields keep their Java defaults, so
        // the colors would stay 0.
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.DetailScreenAttr);
        try {
            this.labelText = typedArray.getString(4);
            this.hint = typedArray.getString(0);
            this.labelRequired = typedArray.getBoolean(3, false);
            this.readOnly = typedArray.getBoolean(2, false);
            // Both colors fall back to theme color resources when their attributes are absent.
            this.labelTextColor = typedArray.getColor(5, ContextCompat.getColor(getContext(), R.color.colorThemeFont));
            this.valueTextColor = typedArray.getColor(8, ContextCompat.getColor(getContext(), R.color.colorSettingText));
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            typedArray.recycle();
        }
        View inflate = View.inflate(context, R.layout.lay_detail_screen_cell_text_view, null);
        this.rootView = inflate;
        // These setters look up children through rootView, so they work before the layout is
        // attached with addView.
        setLabelTextColor(this.labelTextColor);
        setValueTextColor(this.valueTextColor);
        addView(this.rootView);
        setLabelText(this.labelText);
        // Runs after addView because it uses findViewCached, which searches this view's attached
        // hierarchy.
        updateNavigation(this.readOnly, true);
        // Sets the root view's click listener after updateNavigation has run. This forwarding
        // listener is therefore the one in place when construction ends, whatever readOnly was.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Function0<Unit> onValueClick = DetailScreenTextView.this.getOnValueClick();
                if (onValueClick != null) {
                    onValueClick.invoke();
                }
            }
        });

        String hint = this.hint;
        // Without a hint attribute, the value view uses the select string resource as its hint.
        if (hint != null) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) findViewCached(R.id.tvValue);
            appCompatTextView.setHint(hint);
            return;
        }
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) findViewCached(R.id.tvValue);
        appCompatTextView2.setHint(context.getString(R.string.select));
    }

    // Looks up a child view once and remembers it for later calls.
    public View findViewCached(int id) {
        // The map is created on first use. A missed lookup stores null and is retried on the next
        // call.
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
