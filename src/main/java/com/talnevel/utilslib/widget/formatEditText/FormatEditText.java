package com.talnevel.utilslib.widget.formatEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.talnevel.jsdplus.R;

/**
 * An EditText that groups what is typed with spaces, as the layout's app:formatStyle says: each digit
 * of the style is one group's length, the last group repeating (e.g. "344" for a phone number, "4"
 * for a card number). Without a style the text is left as typed. getText() holds the spaces; the raw
 * text is that with the spaces removed.
 */
public class FormatEditText extends AppCompatEditText {
    private static final char PLACEHOLDER = ' ';

    private int[] groups;
    private boolean formatting;

    public FormatEditText(Context context) {
        this(context, null);
    }

    public FormatEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public FormatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String style = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormatEditText, defStyleAttr, 0);
            style = a.getString(R.styleable.FormatEditText_formatStyle);
            a.recycle();
        }
        if (style != null && style.matches("[1-9]+")) {
            groups = new int[style.length()];
            for (int i = 0; i < style.length(); i++) {
                groups[i] = style.charAt(i) - '0';
            }
            addTextChangedListener(new Formatter());
        }
    }

    private String format(CharSequence raw) {
        StringBuilder out = new StringBuilder();
        int group = 0;
        int inGroup = 0;
        for (int i = 0; i < raw.length(); i++) {
            if (inGroup == groups[Math.min(group, groups.length - 1)]) {
                out.append(PLACEHOLDER);
                group++;
                inGroup = 0;
            }
            out.append(raw.charAt(i));
            inGroup++;
        }
        return out.toString();
    }

    private class Formatter implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (formatting) {
                return;
            }
            String current = s.toString();
            // the cursor keeps its place among the raw characters
            int cursor = getSelectionEnd();
            int rawBeforeCursor = 0;
            for (int i = 0; i < Math.min(cursor, current.length()); i++) {
                if (current.charAt(i) != PLACEHOLDER) {
                    rawBeforeCursor++;
                }
            }
            String formatted = format(current.replace(String.valueOf(PLACEHOLDER), ""));
            if (formatted.equals(current)) {
                return;
            }
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
            int position = 0;
            int seen = 0;
            while (position < formatted.length() && seen < rawBeforeCursor) {
                if (formatted.charAt(position) != PLACEHOLDER) {
                    seen++;
                }
                position++;
            }
            setSelection(Math.min(position, length()));
        }
    }
}
