// Stand-in for OtpTextView (in.aabhasjindal.otptextview): a PIN entry of 4 digits, typed into one numeric EditText
// it contains; getOtp() gives what was typed.
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

public class OtpTextView extends FrameLayout {
    private static final int LENGTH = 4;

    private final EditText input;

    public OtpTextView(Context context) {
        this(context, null);
    }

    public OtpTextView(Context context, AttributeSet attrs) {
        // The library's XML attributes for the index bar are not read here, so the bar keeps these
        // defaults until the setters are called.
        super(context, attrs);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length is always 4 here; the library takes it from its length attribute.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.setEms(LENGTH);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getOtp() {
        return input.getText().toString();
    }
}
