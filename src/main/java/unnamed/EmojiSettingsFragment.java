/*
 * Extends the upload screen with an emoji art mode, in which a grid of emoji cells painted with a
 * chosen fill emoji takes the place of commentField inside cardView. bindViews finds the views and
 * wires the emoji selector, fill picker and info popup. setupListeners uses those views to build
 * the first grid through enterArtMode and attach the switch, label, hint and paint listeners.
 * onViewCreated asks for a grid size. The listener classes share enabled, hintIconShown,
 * restoreOnUncheck, busy and toggleButton's Boolean tag, while the selector emojis and fill emoji
 * persist in AppSettings.store.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.solrefen.android.emoji.view.EmojiGridView;
import com.solrefen.android.emoji.view.EmojiSelector;
import com.solrefen.smileyart.R;

public class EmojiSettingsFragment extends UploadFragment {

    /**
     * Holds the selector's emojis as one comma-separated string; it is read in bindViews and
     * written each time a cell is replaced in hint mode.
     */
    private static final String KEY_SELECTOR_EMOJIS = "eaussv";

    /**
     * Holds the fill emoji that painted cells receive; enterArtMode falls back to "◽" when
     * it is absent.
     */
    public static final String KEY_FILL_EMOJI = "easbc";

    @Override
    public final int getThemeResId() {
        return R.style.emoji_art;
    }

    /**
     * Mirrors the paint toggle: ToggleClickListener copies it from toggleButton's tag, and a
     * selector tap while it is true switches painting off.
     */
    Boolean enabled = false;

    /**
     * Twenty selector entries, used when no list is stored under KEY_SELECTOR_EMOJIS.
     */
    public static final String[] defaultEmojis = new String[]{"\ud83d\ude02", "\u2764", "\ud83d\ude0d", "\ud83d\udc4d", "♻", "\ud83d\udc40", "\ud83d\ude48", "\ud83d\ude21", "\ud83d\udc8b", "\ud83d\udca3", "\ud83d\udca5", "\ud83d\udca9", "\ud83d\udcad", "\ud83d\udc8e", "\ud83d\udc45", "\ud83d\udc7d", "\ud83c\udf0d", "\ud83c\udf4c", "\ud83c\udf69", "\ud83d\udc7e", };

    /**
     * When true, tapping a selector cell opens the emoji picker to replace that cell.
     */
    protected boolean hintIconShown;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected final void bindViews(View rootView) {
        super.bindViews(rootView);

        previewImage = rootView.findViewById(R.id.fill_preview);
        toggleSwitch = rootView.findViewById(R.id.art_switch);
        toggleButton = rootView.findViewById(R.id.paint_toggle);
        // The paint toggle starts with its off icon, matching the false tag set in setupListeners.
        setToggleIcon(toggleButton, false);
        emojiSelector = rootView.findViewById(R.id.emoji_selector);

        Drawable drawable = ViewUtils.getDrawable(getResources(), R.drawable.hint_icon);
        drawable.setColorFilter(getContext().getResources().getColor(R.color.icon_tint), PorterDuff.Mode.SRC_IN);

        emojiSelector.setHintIcon(drawable);

        String buffer = AppSettings.store.getString(KEY_SELECTOR_EMOJIS, null);

        // TextUtils.isEmpty covers both null and an empty string; a stored "a,b,c" gives three
        // entries.
        String[] data = TextUtils.isEmpty(buffer) ? defaultEmojis : buffer.split(",");


        emojiSelector.setEmojies(data);
        // In hint mode a tap opens EmojiCategoryFragment to replace that cell; otherwise, while
        // painting is on, it turns painting off by setting the tag false, showing the off icon and
        // enabling the selector.
        emojiSelector.setOnCellClickedListener(new EmojiGridView.OnCellClickListener() {
            @Override
            public final void onCellClicked(final int row, final int column, final String cellValue) {
                if (hintIconShown) {

                    EmojiCategoryFragment categoryFragment = new EmojiCategoryFragment();
                    categoryFragment.listener = new StringCallback() {
                        @Override
                        public final void onEmojiChosen(final String value) {
                            emojiSelector.setGridValue(row, column, value);

                            // The whole selector is saved after each replacement, so the next
                            // bindViews restores the edited list.
                            String current = emojiSelector.toCommaSeparatedText();
                            AppSettings.store.putString(KEY_SELECTOR_EMOJIS, current);
                        }
                    };

                    android.support.v4.app.FragmentTransaction t;
                    t = getActivity().getSupportFragmentManager().beginTransaction();
                    // The picker is added over fragment_container with a back stack entry, so Back
                    // removes it and returns here.
                    t.add(R.id.fragment_container, categoryFragment, categoryFragment.getClass().getSimpleName()).addToBackStack("etan").commit();
                } else {
                    if (enabled) {
                        animateHint(!enabled, toggleButton);
                        toggleButton.setTag(!enabled);
                        setToggleIcon(toggleButton, !enabled);
                        emojiSelector.setEnabled(enabled);
                        enabled = !enabled;
                    }
                }
            }
        });

        categorySpinner.setDropDownWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        View fillPicker = rootView.findViewById(R.id.fill_picker);
        fillPicker.setVisibility(View.VISIBLE);

        // One picker instance is reused for every fill-picker tap; its callback updates the
        // preview, saves the choice under KEY_FILL_EMOJI and relies on emojiGrid having been built
        // by enterArtMode.
        final EmojiCategoryFragment categoryFragment = new EmojiCategoryFragment();

        categoryFragment.listener = new StringCallback() {
            @Override
            public final void onEmojiChosen(final String value) {
                previewImage.setImageDrawable(EmojiParser.getDrawable(value));
                AppSettings.store.putString(KEY_FILL_EMOJI, value);
                emojiGrid.setFillValue(value);
            }
        };

        fillPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                android.support.v4.app.FragmentTransaction t;
                t = getActivity().getSupportFragmentManager().beginTransaction();
                t.add(R.id.fragment_container, categoryFragment, categoryFragment.getClass().getSimpleName()).addToBackStack("etan").commit();

            }
        });

        ImageView moreButton = rootView.findViewById(R.id.info_button);
        moreButton.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.info_tint), PorterDuff.Mode.SRC_IN);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View anchorView) {
                // Shows a popup above and left of the button, hidden again after a short delay.
                final PopupWindow window = new PopupWindow(getContext(), null, 0);

                View contentView = layoutInflater.inflate(R.layout.info_popup, null);

                window.setContentView(contentView);
                window.showAsDropDown(anchorView);

                contentView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                int width = contentView.getMeasuredWidth();
                int height = contentView.getMeasuredHeight();

                // Offsets of minus the popup's own size move it up and left from the drop-down
                // spot; for example, a 300 by 120 popup shifts 300 left and 120 up.
                window.update(anchorView, -width, -height, width, height);

                // After 1500 ms the posted DismissPopupTask closes the popup if it is still
                // showing.
                final int timeout = 1500;
                final Runnable callback = new DismissPopupTask(EmojiSettingsFragment.this, window);
                contentView.postDelayed(callback, timeout);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {

        super.onViewCreated(view, savedInstanceState);
        GridSizeDialog gridSizeDialog = new GridSizeDialog();
        gridSizeDialog.callback = new SizeCallback() {
            @Override
            public final void onSizeChosen(final int value) {
                // A positive value gives a square grid: for example, 8 produces an 8 by 8 grid
                // through a fresh enterArtMode call, while 0 or less leaves art mode.
                if (value > 0) {
                    gridWidth = value;
                    gridHeight = value;
                    enterArtMode();
                }
                else {
                    // setChecked fires no change callback when the switch is already off, so the
                    // text layout is also restored directly below.
                    toggleSwitch.setChecked(false);

                    View rootView = getView();

                    if (rootView != null) {

                        View fillPicker = rootView.findViewById(R.id.fill_picker);
                        fillPicker.setVisibility( View.GONE);

                        View textPanel = rootView.findViewById(R.id.text_panel);
                        textPanel.setVisibility(View.VISIBLE);

                        View artPanel = rootView.findViewById(R.id.art_panel);
                        artPanel.setVisibility(View.GONE);

                        View emojiSelector = rootView.findViewById(R.id.emoji_selector);
                        emojiSelector.setVisibility(View.GONE);

                        View toggleButton = rootView.findViewById(R.id.paint_toggle);
                        toggleButton.setVisibility(View.GONE);

                        setHintVisible(false);

                        busy = false;
                        commentField.setVisibility(View.VISIBLE);
                        commentField.requestFocus();

                        if (emojiGrid != null) {
                            emojiGrid.setVisibility(View.GONE);
                            cardView.removeView(emojiGrid);
                            // The grid text goes into commentField so enterArtMode can
                            // rebuild the same art from it.
                            commentField.setText(emojiGrid.toText());
                        }
                    }
                }
            }
        };

        gridSizeDialog.show(getActivity().getSupportFragmentManager(), GridSizeDialog.class.getSimpleName());

    }

    /**
     * Implemented only by the GridSizeDialog callback in onViewCreated; value is the side length
     * of the square grid.
     */
    public interface SizeCallback {
        void onSizeChosen(final int value);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Drops the selector's listener, which holds this fragment, once the views are gone.
        emojiSelector.setOnCellClickedListener(null);
    }

    @Override
    public void onDetach() {
        // Stops the endless pulse on hintToggle before the fragment detaches.
        Animation anim = hintToggle.getAnimation();
        if (anim != null)
        {
            anim.cancel();
        }
        super.onDetach();
    }

    /**
     * Shows the art panel, fill picker, selector and paint toggle, hides the text panel and
     * commentField, and builds a new EmojiGridView of gridWidth by gridHeight; both are 0 until
     * onSizeChosen sets them. The grid takes commentField's place in cardView and loads its cells
     * from the field's text, which is how content copied there in text mode comes back. Nothing
     * happens when the fragment has no view.
     */
    final void enterArtMode() {

        View rootView = getView();

        if (rootView != null) {

            final View fillPicker = rootView.findViewById(R.id.fill_picker);
            fillPicker.setVisibility(View.VISIBLE);

            View textPanel = rootView.findViewById(R.id.text_panel);
            textPanel.setVisibility(View.GONE);

            View artPanel = rootView.findViewById(R.id.art_panel);
            artPanel.setVisibility(View.VISIBLE);

            View emojiSelector = rootView.findViewById(R.id.emoji_selector);
            emojiSelector.setVisibility(View.VISIBLE);

            View toggleButton = rootView.findViewById(R.id.paint_toggle);
            toggleButton.setVisibility(View.VISIBLE);

            // With busy true, getDescription returns the grid text.
            busy = true;
            commentField.setVisibility(View.GONE);

            emojiGrid = new EmojiGridView(getContext(), gridWidth, gridHeight);

            // Uses the stored fill emoji, or "◽" when none has been chosen.
            final String fillValue = AppSettings.store.getString(KEY_FILL_EMOJI, "◽");

            emojiGrid.setFillValue(fillValue);
            emojiGrid.setOnCellClickedListener(new EmojiGridView.OnCellClickListener() {
                @Override
                public final void onCellClicked(final int row, final int column, final String cellValue) {
                    // Cells are painted only while the paint toggle is on.
                    if (EmojiSettingsFragment.this.toggleButton.getTag() != null && (Boolean) EmojiSettingsFragment.this.toggleButton.getTag()) {
                        // The cell takes the fill value current at tap time, so a new fill pick
                        // affects only later taps.
                        emojiGrid.setGridValue(row, column, emojiGrid.fillValue);
                    }
                }
            });

            final Drawable background = emojiGrid.getBackground();

            if (background != null) {
                previewImage.setImageBitmap(((BitmapDrawable)background).getBitmap());
            }

            previewImage.setImageDrawable(EmojiParser.getDrawable(emojiGrid.fillValue));

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            emojiGrid.setLayoutParams(params);
            cardView.removeView(commentField);
            cardView.addView(emojiGrid);
            emojiGrid.setEmojiSelector(this.emojiSelector);
            emojiGrid.setEmojiArtDrawable(previewDrawable);
            // Text copied into commentField when leaving art mode comes back here as the same
            // cells.
            emojiGrid.setEmojiFromString(commentField.getText().toString());
        }
    }

    SwitchCompat toggleSwitch;

    /**
     * Its tag holds a Boolean that is true while painting is on; the grid's cell listener and
     * ToggleClickListener both read it.
     */
    ImageView toggleButton;

    private ImageView previewImage;

    /**
     * Null until enterArtMode runs with a view, and replaced by a new grid on each call.
     */
    EmojiGridView emojiGrid;

    EmojiSelector emojiSelector;

    private ImageView hintToggle;

    /**
     * Set only in onSizeChosen, always together with gridHeight and to the same value.
     */
    private int gridWidth;

    private int gridHeight;

    @Override
    protected final String getDescription() {
        // In art mode, when emojiGrid.hasCells() holds, the grid's text is the description;
        // otherwise the superclass supplies it.
        return busy && emojiGrid.hasCells() ? emojiGrid.toText() : super.getDescription();
    }

    // Cleared when the switch is unchecked after a cancelled confirmation, so the mode is not reset.
    protected boolean restoreOnUncheck = true;

    @Override
    protected final void setupListeners(View rootView) {
        hintToggle = rootView.findViewById(R.id.hint_toggle);
        int tintColor = getResources().getColor(R.color.icon_tint);
        hintToggle.getDrawable().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);

        toggleButton.getDrawable().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        super.setupListeners(rootView);

        // The screen opens in art mode, and the switch listener attached next reacts only to later
        // switch changes.
        enterArtMode();

        if (toggleSwitch != null) {
            toggleSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this));
        }

        // The labels beside the switch set it off and on; turning it on still goes through the
        // confirmation dialog.
        rootView.findViewById(R.id.switch_off_label).setOnClickListener(new UncheckClickListener(this));

        rootView.findViewById(R.id.switch_on_label).setOnClickListener(new CheckClickListener(this));

        hintToggle.setOnClickListener(new HintClickListener(this));
        // Hint mode starts off, which also dims hintToggle to 0.4.
        setHintVisible(false);

        toggleButton.setOnClickListener(new ToggleClickListener(this));

        // Painting starts off; the grid's cell listener and ToggleClickListener read this tag.
        toggleButton.setTag(false);
        animateHint(false, emojiSelector);
    }

    /**
     * Keeps the field, the selector and the pulse on hintToggle in step.
     */
    void setHintVisible(boolean hintIconShown) {
        this.hintIconShown = hintIconShown;
        emojiSelector.setHintIconShown(hintIconShown);
        animateHint(hintIconShown, hintToggle);
    }

    /**
     * Only hintToggle is affected; any other view is left unchanged. On: alpha pulses 1.0 to 0.4
     * over 700 ms and back, a 1400 ms cycle that never ends. Off: the pulse stops and the view
     * stays dimmed at 0.4.
     */
    void animateHint(final boolean on, final View viewToAnimate) {
        if (on && viewToAnimate == hintToggle) {
            // Alpha is reset first because AlphaAnimation scales the view's own alpha: left at 0.4
            // from an earlier off, the pulse would run from 0.4 down to 0.16.
            ViewCompat.setAlpha(viewToAnimate, 1f);

            final Animation anim = new AlphaAnimation(1.0f, 0.4f);
            anim.setDuration(700);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            viewToAnimate.startAnimation(anim);
        } else {
            if (viewToAnimate == hintToggle) {
                Animation anim = viewToAnimate.getAnimation();

                if (anim != null) {
                    anim.cancel();
                }

                ViewCompat.setAlpha(viewToAnimate, 0.4f);
            }
        }
    }

    /**
     * Swaps the background between the toggle_on and toggle_off drawables; the calls here pass
     * toggleButton.
     */
    public final void setToggleIcon(View viewToIconizeWithEnabled, boolean enabled) {
        if (enabled) {
            ViewUtils.setBackground(viewToIconizeWithEnabled, getResources().getDrawable(R.drawable.toggle_on));
        } else {
            ViewUtils.setBackground(viewToIconizeWithEnabled, getResources().getDrawable(R.drawable.toggle_off));
        }
    }

    /**
     * Receives the emoji picked in EmojiCategoryFragment; the selector and the fill picker each
     * supply their own implementation.
     */
    public interface StringCallback {
        void onEmojiChosen(final String emoji);
    }
}
