/*
 * Wraps an EditText and a clear button in a FrameLayout, shows the button only while there is
 * text, and empties the field when the button is tapped. The inner views come from an inflated
 * layout and are found by the tags "content" and "btn", so any replacement layout must carry those
 * tags. Text changes, button clicks and focus changes all come back to this view, which keeps the
 * button's visibility in step. getText, setText and requestFocus forward to the inner EditText.
 */
package com.garvotro.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garvotro.app.R;

public class ClearableEditText extends FrameLayout implements TextWatcher, View.OnClickListener,
        View.OnFocusChangeListener {

    private ImageView clearButton;
    private EditText editText;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ClearableEditText, defStyle, defStyle);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Styleable index 4 may name a different layout resource; without it, the default
        // clear-edit-text layout is inflated into this view.
        int id = typedArray.getResourceId(4, R.layout.widget_clear_edit_text);
        inflater.inflate(id, this, true);

        editText = (EditText) findViewWithTag("content");
        clearButton = (ImageView) findViewWithTag("btn");
        editText.addTextChangedListener(this);
        clearButton.setOnClickListener(this);
        editText.setOnFocusChangeListener(this);

        int count = typedArray.getIndexCount();
        // Only attributes set in XML or a style are visited; indexes 0 to 3 set the text colour,
        // hint colour, hint and input type of the inner field.
        for (int i = 0; i < count; i++) {
            int componentId = typedArray.getIndex(i);
            switch (componentId) {
                case 0:
                    editText.setTextColor(typedArray.getInt(componentId, Color.GRAY));
                    break;
                case 1:
                    editText.setHintTextColor(typedArray.getInt(componentId, Color.GRAY));
                    break;
                case 2:
                    editText.setHint(typedArray.getString(componentId));
                    break;
                case 3:
                    editText.setInputType(typedArray.getInt(componentId, InputType.TYPE_NULL));
                    break;
                default:
                    break;
            }
        }
        typedArray.recycle();
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v == clearButton) {
            // Clearing also fires afterTextChanged with empty text, which hides the button as
            // well.
            editText.getEditableText().clear();
            clearButton.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            clearButton.setVisibility(VISIBLE);
        } else {
            clearButton.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // With empty text the button is left as it is, and afterTextChanged keeps it invisible
        // then; otherwise it shows only while the field has focus.
        if (editText.getText().length() != 0) {
            clearButton.setVisibility(hasFocus ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Moves focus into the inner field, so callers that focus the wrapper get the caret in the
        // EditText.
        editText.requestFocus(direction);
        return super.requestFocus(direction, previouslyFocusedRect);
    }
}
