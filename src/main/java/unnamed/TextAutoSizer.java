/*
 * Shrinks a TextView's text size until its text fits the view's inner width within its line limit,
 * and runs again on each text or layout change while enabled. autoSize copies the view's paint
 * into a private TextPaint and checks the text at the maximum size. If it does not fit,
 * findMaxTextSize bisects sizes between 0 and that maximum. The result is applied, but never below
 * the minimum. create reads enabling, the minimum size and the precision from XML attributes; each
 * setter reruns the sizing only when its value changes, and disabling puts back the default size
 * captured at construction.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.solrefen.smileyart.R;

import java.util.ArrayList;

public final class TextAutoSizer {

    public TextView textView;
    /**
     * The listeners are kept in fields so that the same instances can be removed when sizing is
     * disabled.
     */
    private TextWatcher textWatcher = new TextChangeListener();
    private View.OnLayoutChangeListener layoutListener = new LayoutChangeListener();

    private TextPaint paint;
    private int maxLines;
    private float minTextSize, textSize;
    private float defaultTextSize;
    /**
     * Public flag that is true only while autoSize does its sizing, including its setTextSize
     * call.
     */
    public boolean isAutoSizing;
    private float precision;
    private boolean enabled;

    final class TextChangeListener implements TextWatcher {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing.
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each edit resizes against the new text.
            autoSize();
        }

        @Override
        public final void afterTextChanged(Editable e) {
            // Do nothing.
        }
    }

    final class LayoutChangeListener implements View.OnLayoutChangeListener {

        @Override
        public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            autoSize();
        }
    }

    public static TextAutoSizer create(TextView textView, AttributeSet attrs, int defStyle) {
        TextAutoSizer sizer = new TextAutoSizer(textView);
        // Without attributes, sizing is simply enabled with the constructor's defaults.
        boolean enabled = true;

        if (attrs != null) {
            Context context = textView.getContext();
            // The constructor's values serve as fallbacks for missing attributes; the minimum is
            // truncated to whole pixels, e.g. 8 sp at scaledDensity 2.5 gives 20 px.
            int minTextSizeI = (int) sizer.minTextSize;
            float precision = sizer.precision;

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeTextView, defStyle, 0);
            enabled = a.getBoolean(R.styleable.AutoSizeTextView_enabled, true);
            minTextSizeI = a.getDimensionPixelSize(R.styleable.AutoSizeTextView_minTextSize, minTextSizeI);
            precision = a.getFloat(R.styleable.AutoSizeTextView_precision, precision);
            a.recycle();

            // The minimum is already in pixels, so the px unit leaves it unchanged; either setter
            // runs autoSize if its value differs.
            sizer.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSizeI).setPrecision(precision);
        }

        sizer.setEnabled(enabled);
        return sizer;
    }

    public final TextAutoSizer setPrecision(float precision) {
        if (this.precision != precision) {
            this.precision = precision;
            autoSize();
        }
        return this;
    }

    public final TextAutoSizer setMinTextSize(int unit, float size) {
        // applyDimension turns the value into pixels with the view's display metrics, or the
        // system's when the view has no context.
        size = TypedValue.applyDimension(unit, size, (textView.getContext() != null ?
                textView.getContext().getResources() :
                Resources.getSystem()).getDisplayMetrics());
        if (size != minTextSize) {
            minTextSize = size;
            autoSize();
        }
        return this;
    }

    public final TextAutoSizer setMaxTextSize(int unit, float size) {
        // This maximum is where every search starts; by default it is the view's text size at
        // construction.
        size = TypedValue.applyDimension(unit, size, (textView.getContext() != null ?
                textView.getContext().getResources() :
                Resources.getSystem()).getDisplayMetrics());
        if (size != textSize) {
            this.textSize = size;
            autoSize();
        }
        return this;
    }

    public final TextAutoSizer setMaxLines(int maxLines) {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            autoSize();
        }
        return this;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final TextAutoSizer setEnabled(boolean enabled) {
        // enabled starts false, so the setEnabled(true) in create is what attaches the listeners;
        // layout listeners are added only from Honeycomb on, where addOnLayoutChangeListener
        // exists.
        if (this.enabled != enabled) {
            this.enabled = enabled;

            if (enabled) {
                textView.addTextChangedListener(textWatcher);
                if (DisplayUtils.isHoneycombOrLater()) {
                    textView.addOnLayoutChangeListener(layoutListener);
                }
                autoSize();
            } else {
                textView.removeTextChangedListener(textWatcher);
                if (DisplayUtils.isHoneycombOrLater()) {
                    textView.removeOnLayoutChangeListener(layoutListener);
                }
                // Disabling puts back defaultTextSize, set in the constructor unless
                // setDefaultTextSize changes it.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            }
        }
        return this;
    }

    public final void setDefaultTextSize(float textSize) {
        if (this.defaultTextSize != textSize) {
            this.defaultTextSize = textSize;
        }
    }

    private TextAutoSizer(TextView textView) {
        float scaledDensity = textView.getContext().getResources().getDisplayMetrics().scaledDensity;
        this.textView = textView;
        this.paint = new TextPaint();
        setDefaultTextSize(textView.getTextSize());
        TransformationMethod method = textView.getTransformationMethod();
        // -1 stays when the limit is unknown (before Jelly Bean and not single-line); autoSize
        // does nothing for non-positive counts or Integer.MAX_VALUE.
        int maxLines = -1;
        if (method != null && method instanceof SingleLineTransformationMethod) {
            maxLines = 1;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            maxLines = textView.getMaxLines();
        }
        this.maxLines = maxLines;
        // 8 sp in pixels, e.g. scaledDensity 3 gives 24 px.
        this.minTextSize = 8 * scaledDensity; //hardcoded min text size
        this.textSize = defaultTextSize;
        this.precision = 0.5f;
    }

    final void autoSize() {
        // The size before sizing is kept so listeners are notified only when it changes.
        float textSizeBeforeAutoSize = textView.getTextSize();
        isAutoSizing = true;
        final TextView textView = this.textView;
        final TextPaint textPaint = this.paint;
        final float minTextSize = this.minTextSize;
        float maxTextSize = this.textSize;
        final int maxLines = this.maxLines;
        final float precision = this.precision;

        if (maxLines > 0 && maxLines != Integer.MAX_VALUE) {
            // The width without horizontal padding is 0 or less before the view is measured, and
            // sizing is then skipped.
            int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            if (targetWidth > 0) {
                CharSequence text = textView.getText();
                TransformationMethod method = textView.getTransformationMethod();
                // The transformed text is what the view shows, so that is what gets measured.
                if (method != null) {
                    text = method.getTransformation(text, textView);
                }
                Context context = textView.getContext();
                Resources r = context != null ? context.getResources() : Resources.getSystem();
                DisplayMetrics displayMetrics = r.getDisplayMetrics();

                //used precomputed textpaint instance instead of creating one
                textPaint.set(textView.getPaint());
                textPaint.setTextSize(maxTextSize);

                // A single line is judged by its measured width alone; otherwise a layout is built
                // at the maximum size and a search runs only if it needs more lines than allowed.
                if ((maxLines == 1 && textPaint.measureText(text, 0, text.length()) > targetWidth)) { //case: single line
                    maxTextSize = findMaxTextSize(text, textPaint, targetWidth, maxLines, 0, maxTextSize, precision, displayMetrics);
                } else {
                    // applyDimension with the px unit returns the size unchanged.
                    textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, maxTextSize, displayMetrics));
                    StaticLayout layout = new StaticLayout(text, textPaint, targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                    if (layout.getLineCount() > maxLines) {
                        maxTextSize = findMaxTextSize(text, textPaint, targetWidth, maxLines, 0, maxTextSize, precision, displayMetrics);
                    }
                }
                // The minimum wins over a smaller search result, e.g. a result of 6 px with a
                // minimum of 24 px gives 24 px, and the text may then not fit.
                float finalTextSize = maxTextSize < minTextSize ? minTextSize : maxTextSize;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalTextSize);
            }
        }
        isAutoSizing = false;

        //notify listeners if TextView's text size has been changed
        if (this.textView.getTextSize() != textSizeBeforeAutoSize) {
            notifyListeners();
        }
    }

    public ArrayList<Object> listeners;

    private void notifyListeners() {
        if (listeners != null) {
            for (Object listener : listeners) {
            }
        }
    }

    private static float findMaxTextSize(CharSequence text, TextPaint paint, float targetWidth, int maxLines, float min, float max, float precision, DisplayMetrics displayMetrics) {
        StaticLayout layout = null;
        float currentTextSize = (min + max) / 2;
        int currentNumLines = 0;

        while(true) {
            currentTextSize = (min + max) / 2;
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, currentTextSize, displayMetrics));

            if (maxLines != 1) {
                // For a single line the count is fixed at 1, so no layout is built and the width
                // alone decides.
                layout = new StaticLayout(text, paint, (int)targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
                currentNumLines = layout.getLineCount();
            } else {
                currentNumLines = 1;
            }

            if (currentNumLines > maxLines) {
                if (max - min < precision) {
                    break;
                } else {
                    max = currentTextSize;
                }
            } else if (currentNumLines < maxLines) {
                min = currentTextSize;
            } else {
                float maxLineWidth = 0;
                if (maxLines == 1) {
                    maxLineWidth = paint.measureText(text, 0, text.length());
                } else {
                    for(int i = 0; i < currentNumLines; ++i) {
                        if (layout.getLineWidth(i) > maxLineWidth) {
                            maxLineWidth = layout.getLineWidth(i);
                        }
                    }
                }

                if (max - min < precision) {
                    break;
                } else if (maxLineWidth > targetWidth) {
                    max = currentTextSize;
                } else if (maxLineWidth < targetWidth) {
                    min = currentTextSize;
                } else {
                    // An exact width match keeps this size and ends the search at once.
                    min = currentTextSize;
                    break;
                }
            }
        }

        return min;
    }
}
