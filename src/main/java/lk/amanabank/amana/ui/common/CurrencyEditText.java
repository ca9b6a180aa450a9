/*
 * Regroups the digits on every edit: the watcher strips commas through getValue, formats the part
 * before any dot with US grouping, keeps the decimal tail as typed, and rewrites the field only
 * when the result differs from what is shown.
 */
package lk.amanabank.amana.ui.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Locale;

/**
 * An amount field: the whole part is shown with grouping as it is typed (5000000 shows as
 * 5,000,000), and getValue gives the plain number back.
 */
public class CurrencyEditText extends AppCompatEditText {

    private final TextWatcher groupingWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String plain = getValue();
            int dot = plain.indexOf('.');
            String whole = dot < 0 ? plain : plain.substring(0, dot);
            String grouped;
            try {
                // A whole part that does not parse as a long, such as "12a" or more than 19
                // digits, leaves the text as typed; an input like ".5" has an empty whole part and
                // stays ".5".
                grouped = whole.isEmpty() ? "" : String.format(Locale.US, "%,d", Long.parseLong(whole));
            } catch (NumberFormatException e) {
                return;
            }
            // For example, "1234567.89" splits into whole "1234567", which becomes "1,234,567",
            // followed by ".89".
            String text = grouped + (dot < 0 ? "" : plain.substring(dot));
            if (!text.equals(s.toString())) {
                // The watcher is removed around setText so that its own change does not trigger it
                // again; afterwards the cursor moves to the end.
                removeTextChangedListener(this);
                setText(text);
                setSelection(text.length());
                addTextChangedListener(this);
            }
        }
    };

    public CurrencyEditText(Context context) {
        this(context, null);
    }

    public CurrencyEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the standard edit-text look for fields inflated from XML.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public CurrencyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(groupingWatcher);
    }

    /**
     * The amount without grouping, e.g. "5000000" or "1250.5"; empty when nothing is typed.
     */
    public String getValue() {
        return getText() == null ? "" : getText().toString().replace(",", "").trim();
    }
}
