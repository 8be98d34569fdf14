// Stand-in for the design library's TextInputLayout: a vertical LinearLayout around the EditText
// that shows an error text under the field. The error TextView is added as the last child on the
// first setError.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {

    private TextView errorView;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the text under the field; null or empty hides it. */
    public void setError(CharSequence error) {
        if (error == null || error.length() == 0) {
            setErrorEnabled(false);
            return;
        }
        setErrorEnabled(true);
        errorView.setText(error);
        errorView.setVisibility(View.VISIBLE);
    }

    /** false hides and clears the error text. */
    public void setErrorEnabled(boolean enabled) {
        if (enabled) {
            if (errorView == null) {
                errorView = new TextView(getContext());
                errorView.setTextColor(Color.RED);
                errorView.setVisibility(View.GONE);
                addView(errorView);
            }
        } else if (errorView != null) {
            errorView.setText(null);
            errorView.setVisibility(View.GONE);
        }
    }
}
