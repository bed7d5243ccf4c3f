/*
 * Runs its RequiredOption validators after each text change and shows the first failing
 * validator's message as the view's error, or clears the error when all pass. Validators are
 * checked in the order addValidator added them. One added while text is already present only takes
 * effect on the next edit, since adding it does not re-run the check.
 */
package com.solrefen.android.materialedittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequiredOption;

/**
 * Edit text that checks its validators after every change and shows the first failing one's
 * message as its error.
 */
public class MaterialEditText extends AppCompatEditText {
    private final List<RequiredOption> validators = new ArrayList<>();

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default attribute keeps the theme's edit text styling for
        // views built from code.
        this(context, attrs, android.support.v7.appcompat.R.attr.editTextStyle);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String error = null;
                for (RequiredOption validator : validators) {
                    // A validator sees only whether the text is empty, not the text itself.
                    if (!validator.isValid(TextUtils.isEmpty(s))) {
                        error = validator.getErrorMessage();
                        break;
                    }
                }
                // A null value clears an error left by an earlier change.
                setError(error);
            }
        });
    }

    public void addValidator(RequiredOption validator) {
        validators.add(validator);
    }
}
