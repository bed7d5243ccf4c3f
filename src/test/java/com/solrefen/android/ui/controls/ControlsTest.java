/*
 * Builds the app's custom views under Robolectric from attribute sets, as a layout inflater would,
 * and checks what each draws or does after measuring, laying out and touch events. The helpers
 * attrs, layout, tap and field supply attribute sets, layout at an exact size, a down/up touch
 * pair and reflective access to private fields. Other tests cover emoji parsing, the clipboard,
 * language flags and a sticky-header list with a hidden group, the last fed by the Rows adapter.
 */
package com.solrefen.android.ui.controls;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrefen.android.emoji.AutofitEmojiTextView;
import com.solrefen.android.emoji.EmojiTextView;
import com.solrefen.android.emoji.StyledTextView;
import com.solrefen.android.emoji.view.EmojiGridView;
import com.solrefen.android.emoji.view.EmojiSelector;
import com.solrefen.android.settings.ui.listview.ExpandableStickyListHeadersListView;
import com.solrefen.android.settings.ui.listview.WrapperView;
import com.solrefen.graphics.providers.TypefaceStore;
import com.solrefen.smileyart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import unnamed.ClipboardUtils;
import unnamed.EmojiParser;
import unnamed.FlagUtils;
import unnamed.RecyclingListAdapter;

/** The custom views as a layout declares them (attributes via Robolectric's attribute sets). */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    private static final String SMILE = "\uD83D\uDE00";
    private static final String HEART = "\u2764\uFE0F";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void emojiTextViewsShowEmojiAsImageSpans() {
        // The parser needs a context before any emoji view parses its text.
        EmojiParser.setContext(app); // as TextMarketActivity.onCreate does
        TextView[] views = {new EmojiTextView(app, attrs(android.R.attr.text, "hi " + SMILE)),
                new AutofitEmojiTextView(app, attrs(android.R.attr.text, "hi " + SMILE))};
        for (TextView view : views) {
            Spanned text = (Spanned) view.getText();
            ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
            assertEquals(1, spans.length);
            // "hi " is three characters, so the single emoji span starts at index 3.
            assertEquals(3, text.getSpanStart(spans[0]));
        }
        // A joined family is one icon, not its first member's.
        Spanned family = (Spanned) EmojiParser.replaceEmojis("\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67");
        ImageSpan[] spans = family.getSpans(0, family.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // The one span ends at the end of the string, so it covers the whole joined sequence.
        assertEquals(family.length(), family.getSpanEnd(spans[0]));
    }

    @Test
    public void styledTextViewTakesItsFontFromTheLayout() {
        StyledTextView view = new StyledTextView(app, attrs(R.attr.font, "Roboto-Medium.ttf"));
        // assertSame requires loadTypeface to return the very instance the view got for the same
        // font file.
        assertNotSame(Typeface.DEFAULT, view.getTypeface());
        assertSame(TypefaceStore.loadTypeface(app, "Roboto-Medium.ttf"), view.getTypeface());
    }

    @Test
    public void rippleStartsOnTouch() {
        RippleButton button = new RippleButton(app, attrs(R.attr.rippleEnabled, "true"));
        layout(button, 200, 100);
        // Only ACTION_DOWN is sent, so the ripple is still animating; 150 ms of main looper time
        // lets its radius grow above zero.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        ShadowLooper.idleMainLooper(150, MILLISECONDS);
        Canvas canvas = new Canvas();
        button.draw(canvas);
        // The ripple is the last circle, drawn over the button's own background.
        assertTrue(shadowOf(canvas).getDrawnCircle(shadowOf(canvas).getCirclePaintHistoryCount() - 1).radius > 0);
        assertTrue(button.isClickable()); // the default button styles apply
        assertTrue(new RippleImageButtonWithNotification(app, attrs(R.attr.rippleEnabled, "true")).isClickable());

        // With the ripple disabled, even a full tap leaves the last drawn circle at radius 0.
        RippleButton off = new RippleButton(app, attrs(R.attr.rippleEnabled, "false"));
        layout(off, 200, 100);
        tap(off, 50, 50);
        Canvas offCanvas = new Canvas();
        off.draw(offCanvas);
        assertEquals(0f, shadowOf(offCanvas).getDrawnCircle(shadowOf(offCanvas).getCirclePaintHistoryCount() - 1).radius, 0f);
    }

    @Test
    public void circleBackgroundStaysInsideTheViewAwayFromItsParentsOrigin() {
        CircleColor circle = new CircleColor(app);
        circle.setColorEnabled(true);
        circle.setPadding(4, 4, 4, 4);
        // Padding of 4 on each side of a 100 px view gives 4 to 96 in both axes.
        circle.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        circle.layout(50, 50, 150, 150);
        // The bounds are in the view's own coordinates, so laying it out at 50,50 inside its
        // parent does not shift them.
        assertEquals(new Rect(4, 4, 96, 96), circle.getBackground().getBounds());
    }

    @Test
    public void autofitLayoutSetsTheMaxSizeAndShrinksLongTextToTheMin() {
        // "12px" is read as pixels; "30" has no unit, and the expected maximum below is 30 sp
        // converted, so a size without a unit is taken as sp.
        AutofitLayout layout = new AutofitLayout(app, attrs(R.attr.minTextSize, "12px", R.attr.maxTextSize, "30"));
        TextView text = new TextView(app);
        text.setSingleLine();
        text.setText("short");
        layout.addView(text);
        layout(layout, 100, 50);
        float max = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, app.getResources().getDisplayMetrics());
        assertEquals(max, text.getTextSize(), 0.01f);
        // Fills a fresh char array of 150 NULs with 'w'; that text cannot fit in 100 px on one
        // line, so setting it alone shrinks the size to the 12 px minimum.
        text.setText(new String(new char[150]).replace('\0', 'w'));
        assertEquals(12f, text.getTextSize(), 0.01f);
    }

    /** The reveal sits 50 px in from its parent's left and holds a blue child. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void revealViewUncoversItsBackgroundFromLeftToRight() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RevealView reveal = new RevealView(activity, attrs(android.R.attr.background, "#ff0000"));
        View child = new View(activity);
        child.setBackgroundColor(Color.BLUE);
        reveal.addView(child, new ViewGroup.LayoutParams(200, 50));
        FrameLayout parent = new FrameLayout(activity);
        parent.setPadding(50, 0, 0, 0);
        parent.addView(reveal, new ViewGroup.LayoutParams(200, 50));
        activity.setContentView(parent);
        layout(parent, 250, 50);
        // revealBounds is the still-covered area; right after layout it spans the whole 200 by 50
        // view in local coordinates, not shifted by the parent's 50 px padding.
        RectF hidden = (RectF) field(reveal, "revealBounds");
        assertEquals(new RectF(0, 0, 200, 50), hidden);
        // After one second of looper time its left edge has reached 200, so nothing is covered and
        // the blue child shows in the middle of the view.
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertEquals(200f, hidden.left, 0f);
        Bitmap drawn = Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888);
        reveal.draw(new Canvas(drawn));
        assertEquals(Color.BLUE, drawn.getPixel(100, 25));
    }

    @Test
    public void emojiGridPaintsTheSelectedEmojiOnTap() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The selector comes from the upload screen's layout, so it carries the attributes
        // declared there.
        EmojiSelector selector = (EmojiSelector) activity.getLayoutInflater()
                .inflate(R.layout.fragment_upload, null).findViewById(R.id.emoji_selector);
        selector.setEmojies(new String[]{SMILE, HEART});
        layout(selector, 300, 30);
        // With two emoji in a 300 px row, a tap at x=45 selects the second one, HEART.
        tap(selector, 45, 15);
        assertEquals(HEART, selector.getSelectedValue());

        EmojiGridView grid = new EmojiGridView(activity, attrs(R.attr.columns, "3", R.attr.rows, "2"));
        grid.setEmojiSelector(selector);
        layout(grid, 300, 200);
        tap(grid, 150, 150);
        // toText writes each row's cells followed by a newline, with "null" for an empty cell;
        // with 100 px cells, a tap at (150,150) hits row 1, column 1, and a second tap there
        // clears it.
        assertEquals("nullnullnull\nnull" + HEART + "null\n", grid.toText());
        tap(grid, 150, 150);
        assertEquals("nullnullnull\nnullnullnull\n", grid.toText());

        // New emoji in more rows grow the shown grid; none leave no rows.
        activity.setContentView(grid, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        ShadowLooper.idleMainLooper();
        // Seven emoji in three columns fill three rows, and the asserted 300 px height is three
        // rows of 100 px.
        grid.setEmojies(new String[]{SMILE, SMILE, SMILE, HEART, HEART, HEART, SMILE});
        ShadowLooper.idleMainLooper();
        assertEquals(300, grid.getHeight());
        // With no emoji the grid has no rows, so toText is empty.
        grid.setEmojies(null);
        assertEquals("", grid.toText());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void stickyListShowsGroupHeadersAndHidesRowsOfHiddenGroups() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandableStickyListHeadersListView list = new ExpandableStickyListHeadersListView(activity, attrs());
        list.setAdapter(new Rows(activity, "a1", "a2", "b1"));
        ((List<Long>) field(field(list, "hideableAdapter"), "hiddenIds")).add((long) 'b');
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();

        // The list's first child is the inner ListView; its second child is the pinned header.
        ListView rows = (ListView) list.getChildAt(0);
        assertEquals(3, rows.getChildCount());
        // A group's first row wraps its header at child 0 and its item at child 1.
        WrapperView first = (WrapperView) rows.getChildAt(0);
        assertEquals("a", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, first.getChildAt(1).getVisibility());
        // The second row of group 'a' has no header, so its wrapper holds only the item.
        assertEquals(1, ((WrapperView) rows.getChildAt(1)).getChildCount());
        WrapperView hidden = (WrapperView) rows.getChildAt(2);
        assertEquals("b", ((TextView) hidden.getChildAt(0)).getText().toString());
        // The row of the hidden group keeps its header, but its item is GONE.
        assertEquals(View.GONE, hidden.getChildAt(1).getVisibility());
        assertEquals("a", ((TextView) list.getChildAt(1)).getText().toString()); // pinned header
    }

    @Test
    public void clipboardCopiesTextAndReadsItBack() {
        // Empty text is not copied, and copyText reports false.
        assertFalse(ClipboardUtils.copyText(app, ""));
        assertTrue(ClipboardUtils.copyText(app, "hello"));
        assertEquals("hello", ClipboardUtils.getClipboardText(app).toString());
    }

    @Test
    public void flagForALanguage() {
        // A language code maps to its flag drawable; a code with no flag gives 0.
        assertEquals(R.drawable.il, FlagUtils.getFlagResId(app, "iw"));
        assertEquals(0, FlagUtils.getFlagResId(app, "xx"));
        List<Locale> languages = FlagUtils.getAvailableLanguages();
        assertTrue(languages.contains(new Locale("en")));
        // Putting the list into a set must not shrink it, so no language appears twice.
        assertEquals(new HashSet<>(languages).size(), languages.size());
    }

    /** Rows grouped by their first letter; a group's header shows that letter. */
    private static final class Rows extends ArrayAdapter<String> implements RecyclingListAdapter {
        /**
         * Each string is a row shown in the platform's one-line list item layout.
         */
        Rows(Context context, String... rows) {
            super(context, android.R.layout.simple_list_item_1, rows);
        }

        @Override
        public View getViewAt(int index, View convertView, ViewGroup parent) {
            TextView header = new TextView(getContext());
            header.setText(getItem(index).substring(0, 1));
            return header;
        }

        @Override
        public long getItemIdAt(int position) {
            // The group id is the first character's code, so "a1" and "a2" share id 97 and "b1"
            // gets 98.
            return getItem(position).charAt(0);
        }
    }

    /**
     * pairs alternate an attribute id with its string value, so it must hold an even number of
     * elements; no pairs give an empty set.
     */
    private static AttributeSet attrs(Object... pairs) {
        org.robolectric.android.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < pairs.length; i += 2) {
            builder.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        }
        return builder.build();
    }

    /**
     * Measures at exactly the given size, then lays the view out from the origin.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * A down and an up at the same point, 10 ms apart, form a tap.
     */
    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * getDeclaredField looks only in the owner's own class, not its superclasses; setAccessible
     * allows reading private fields.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
