package com.seldeno.android.ui.product;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tokoko.and.R;

/**
 * A picker row: a label (the categoryTitle attribute) over the picked value, which callers set
 * through setCategory; tapping the row is the caller's listener.
 */
public final class ProductCategoryViewComponent extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;

    private final TextView titleText;
    private final TextView valueText;
    private String category = "";
    private CharSequence title;
    private boolean optional;

    public ProductCategoryViewComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_category_picker, this, true);
        titleText = findViewById(R.id.categoryTitleText);
        valueText = findViewById(R.id.categoryValueText);
        TypedArray values = context.getTheme().obtainStyledAttributes(attrs, new int[]{R.attr.categoryTitle}, 0, 0);
        try {
            title = values.getText(0);
            titleText.setText(title);
        } finally {
            values.recycle();
        }
    }

    public String getCategory() {
        return category;
    }

    /** The label over the value; an optional field shows it with the optional mark. */
    public void setTitle(CharSequence title) {
        this.title = title;
        titleText.setText(optional ? getContext().getString(R.string.optional_title, title) : title);
    }

    public void setOptionalTitle(boolean optional) {
        this.optional = optional;
        setTitle(title);
    }

    public void setCategory(String category) {
        this.category = category;
        valueText.setText(category);
    }
}
