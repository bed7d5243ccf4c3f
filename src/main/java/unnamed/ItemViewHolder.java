/*
 * Binds one text market entry to a list row and handles the row's actions: copying the text with
 * an undo snackbar, sharing it, saving or removing it as a favorite, rating it, sending feedback
 * and expanding a long title. The constructor wires its listeners once. bind then stores the entry
 * as the tag of the share, copy and favorite views, so those same listeners act on whichever entry
 * a recycled row now shows. Expanded rows are remembered in a SparseBooleanArray, which reaches
 * the listener through the expand arrow's tag and is keyed by the position saved in bind.
 * Expanding and collapsing animate the heights of the title and author between a 4.5 line limit
 * and their full wrapped height.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.text.TextPaint;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrefen.android.dialogs.RateTextMarketDialog;
import com.solrefen.android.textmarket.utils.MarketUtils;
import com.solrefen.smileyart.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * View holder that binds a text market entry to the views of a list item.
 */
public class ItemViewHolder {
    private static final String TAG = ItemViewHolder.class.getSimpleName();
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView authorView;
    private final TextView downloadsView;
    /**
     * Arrow that toggles the expanded state. bind hides it when no array is given and makes it
     * invisible when the title fits.
     */
    protected final CheckBox expandCheckBox;
    protected ImageView iconView;
    protected ImageView secondaryIcon;
    private final CheckBox favoriteCheckBox;
    private final View actionView;
    private final ImageView shareButton;
    /**
     * When true, bind doesn't make a tap on the whole row toggle the arrow.
     */
    protected boolean collapsible;
    private ImageView infoButton;
    /**
     * Collapsed title height in pixels, from the text paint's line height; a 40 pixel line gives
     * 180.
     */
    private double maxTitleHeight;
    /**
     * Must be set before bind, or the info button gets no feedback listener.
     */
    public FragmentManager fragmentManager;
    /**
     * Server id of the bound entry. The feedback and rating actions read it at click time, so they
     * act on the entry bound last.
     */
    private String itemId;
    private ImageView rateButton;
    private TextView ratingText;
    /**
     * List position of the bound entry, used as the key in the expanded-state array.
     */
    private int position;


    /**
     * Each view is looked up by id and may be absent from a given layout, so each listener below
     * is attached only when its view exists.
     */
    public ItemViewHolder(View view) {

        this.ratingText = view.findViewById(R.id.entry_rating);
        this.rateButton = view.findViewById(R.id.rate_button);
        this.actionView = view.findViewById(R.id.entry_action);
        this.shareButton = view.findViewById(R.id.share_button);
        this.iconView = view.findViewById(R.id.category_icon);
        this.titleView = view.findViewById(R.id.entry_text);
        this.subtitleView = view.findViewById(R.id.entry_name);
        this.expandCheckBox = view.findViewById(R.id.expand_checkbox);
        this.favoriteCheckBox = view.findViewById(R.id.favorite_checkbox);
        this.authorView = view.findViewById(R.id.entry_author);
        this.downloadsView = view.findViewById(R.id.entry_downloads);
        this.infoButton = view.findViewById(R.id.info_button);

        // The collapsed title shows four and a half lines of text
        this.maxTitleHeight = titleView == null ? 0 : measureTextHeight(titleView.getPaint()) * 4.5;

        if (favoriteCheckBox != null) {
            favoriteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // The enabled check lets bind, which disables the box around setChecked,
                    // restore the shown state without saving or deleting.
                    if (button.isEnabled()) {
                        boolean startedAction = false;
                        final AlphaAnimation buttonAlpha = new AlphaAnimation(1.0f, 0.3f);
                        buttonAlpha.setInterpolator(new AccelerateDecelerateInterpolator());
                        buttonAlpha.setDuration(300);

                        final MarketItem item = ((MarketItem) button.getTag());
                        if (item != null) {
                            // Acts only when the new state differs from the stored one: checking
                            // an uninstalled entry saves it, unchecking an installed one deletes
                            // it, and any other case does nothing.
                            if (isChecked && !item.isItemInstalled) {
                                button.startAnimation(buttonAlpha);
                                MarketUtils.saveItem(button.getContext(), item);
                                startedAction = true;
                            } else if (!isChecked && item.isItemInstalled) {
                                button.startAnimation(buttonAlpha);
                                MarketUtils.deleteItem(button.getContext(), item);
                                startedAction = true;
                            }
                        }
                        if (startedAction) {
                            final AlphaAnimation fadeBack = new AlphaAnimation(0.3f, 1f);
                            fadeBack.setInterpolator(new AccelerateDecelerateInterpolator());
                            fadeBack.setDuration(300);
                            button.startAnimation(fadeBack);
                        }
                    }
                }
            });
        }
        if (expandCheckBox != null) {
            expandCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // The tag is the shared array set in bind; while no array is tagged, toggling
                    // the arrow changes nothing.
                    SparseBooleanArray array = ((SparseBooleanArray) button.getTag());
                    if (array != null) {
                        if (isChecked) {
                            // A checked arrow turns half a turn, the position is recorded as
                            // expanded, and the title and author grow.
                            animateRotation(button, new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f));
                            array.put(position, true);
                            setCollapsed(false);
                        } else if (!isChecked) {
                            animateRotation(button, new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f));
                            array.delete(position);
                            setCollapsed(true);
                        }
                    }
                }

                private void animateRotation(CompoundButton button, RotateAnimation rotateAnimation) {
                    rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                    rotateAnimation.setDuration(500);
                    // fillAfter keeps the arrow at its end angle once the animation finishes, so
                    // an expanded row keeps the turned arrow.
                    rotateAnimation.setFillAfter(true);
                    button.startAnimation(rotateAnimation);
                }
            });
        }
        if (shareButton != null) {
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The share activity is started from the application context, which is why the
                    // intent carries FLAG_ACTIVITY_NEW_TASK.
                    final Context context = v.getContext().getApplicationContext();
                    final MarketItem item = (MarketItem) v.getTag();
                    if (item != null) {
                        // Until the first launch is marked done, the info dialog comes first and
                        // the share starts only when it is dismissed; after that the share starts
                        // at once.
                        if (!AppSettings.isFirstLaunchDone()) {
                            final InfoDialog infoDialog = new InfoDialog(context, v.getApplicationWindowToken());
                            infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                public final void onDismiss(DialogInterface dialog) {
                                    AppSettings.setFirstLaunchDone();
                                    final Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                    sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    sendIntent.setType("text/plain");
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, item.text);
                                    context.startActivity(sendIntent);
                                }
                            });
                            infoDialog.show();
                        } else {
                            final Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, item.text);
                            context.startActivity(sendIntent);
                        }
                    }
                    //increase threshold
                    ScoreThreshold.addToTotal(5f);
                }
            });
        }
        if (actionView != null) {
            actionView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    final Context context = v.getContext().getApplicationContext();
                    final MarketItem item = (MarketItem) v.getTag();
                    // Same first-launch gate as sharing: on first use, the copy and its snackbar
                    // happen in the dismiss listener.
                    if (!AppSettings.isFirstLaunchDone()) {
                        final InfoDialog infoDialog = new InfoDialog(context, v.getApplicationWindowToken());
                        infoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public final void onDismiss(DialogInterface dialog) {
                                AppSettings.setFirstLaunchDone();
                                // keep the previous clipboard text so the snackbar action can restore it
                                final CharSequence clipboardText = ClipboardUtils.getClipboardText(v.getContext());
                                Snackbar.make(v, R.string.text_copied, Snackbar.LENGTH_LONG).
                                        setAction(R.string.undo, new View.OnClickListener() {
                                            public final void onClick(View v) {
                                                ClipboardUtils.copyText(v.getContext(), clipboardText);
                                            }
                                        }).show();
                                ClipboardUtils.copyText(context, item.text);
                            }
                        });
                        infoDialog.show();
                    } else {
                        // The clipboard is read before the entry is copied, so the undo action can
                        // put the earlier text back.
                        final CharSequence clipboardText = ClipboardUtils.getClipboardText(v.getContext());
                        Snackbar.make(v, R.string.text_copied, Snackbar.LENGTH_LONG).
                                setAction(R.string.undo, new View.OnClickListener() {
                                    public final void onClick(View v) {
                                        ClipboardUtils.copyText(v.getContext(), clipboardText);
                                    }
                                }).show();
                        ClipboardUtils.copyText(context, item.text);
                    }
                    //increase threshold
                    ScoreThreshold.addToTotal(3f);
                }
            });
        }
    }

    /**
     * Fills the row from item and restores its expanded state. A null array is for lists whose
     * rows never expand, and it hides the arrow. The rating permission request runs only when
     * context is an Activity. view is the row root and receives the tap-to-expand listener.
     */
    public void bind(final MarketItem item, final Context context, final int position,
                     final View view, final SparseBooleanArray array) {
        this.itemId = item.serverId;
        this.position = position;
        // The listener reads itemId when clicked, so it reports the entry bound last, not the one
        // bound when the listener was made.
        if (infoButton != null && fragmentManager != null) {
            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    final FeedbackDialog dialog = new FeedbackDialog();
                    dialog.sendClickListener = new View.OnClickListener() {
                        public final void onClick(View v) {
                            try {
                                // The feedback text is URL-encoded as UTF-8 before it is sent.
                                // UTF-8 is always supported, so the catch has nothing to handle,
                                // and the snackbar and dismiss run either way.
                                FeedbackReporter.sendReport(itemId,
                                        URLEncoder.encode(dialog.feedbackInput.getText().toString(), "UTF-8"),
                                        v.getContext());
                            } catch (UnsupportedEncodingException e) {

                            }
                            Snackbar.make(v, R.string.feedback_sent, Snackbar.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    };
                    dialog.show(fragmentManager, FeedbackDialog.class.getSimpleName());
                }
            });
        }
        // The constructor's listeners find their entry through these tags.
        if (shareButton != null) shareButton.setTag(item);
        if (actionView != null) actionView.setTag(item);
        if (favoriteCheckBox != null) {
            // Disabling the box around setChecked makes the favorite listener skip, so showing the
            // stored state doesn't save or delete the entry.
            favoriteCheckBox.setEnabled(false);
            favoriteCheckBox.setTag(item);
            favoriteCheckBox.setChecked(item.isItemInstalled);
            favoriteCheckBox.setEnabled(true);
        }
        if (titleView != null) {
            titleView.setText(item.text);
            // Each bind resets the title to the collapsed height, because a recycled row may still
            // carry an expanded height.
            titleView.getLayoutParams().height = (int) maxTitleHeight;
            titleView.setSingleLine(false);
        }
        if (expandCheckBox != null) {
            if (array == null) {
                // GONE removes the arrow from the layout when the list keeps no expanded state.
                expandCheckBox.setVisibility(View.GONE);
            } else {
                if (titleView != null) {
                    // Measures the full title, wrapped at the screen width, to decide whether it
                    // exceeds the collapsed height.
                    titleView.measure(View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    // Example: with a 180 pixel limit, a title measuring 120 fits, so the arrow
                    // turns invisible while keeping its space and the title wraps; a title
                    // measuring 300 gets a working arrow.
                    if (titleView.getMeasuredHeight() < maxTitleHeight) {
                        expandCheckBox.setVisibility(View.INVISIBLE);
                        expandCheckBox.setEnabled(false);
                        titleView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                    } else {
                        expandCheckBox.setVisibility(View.VISIBLE);
                        expandCheckBox.setEnabled(false);
                        expandCheckBox.setTag(array);
                        // Restores this position's saved state. If the checked state changes, the
                        // expand listener runs, animating the arrow and the height; a recycled
                        // arrow already checked runs none, so an expanded title is opened here.
                        if (array.get(position, false)) titleView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                        expandCheckBox.setChecked(array.get(position, false));
                        expandCheckBox.setEnabled(true);
                    }
                } else {
                    expandCheckBox.setVisibility(View.INVISIBLE);
                    expandCheckBox.setEnabled(false);
                }
                if (titleView != null) {
                    titleView.setSingleLine(false);
                }
            }
        }
        if (iconView != null) {
            // The icon comes from the map keyed by the entry's category server id, with the
            // default icon when the map has no entry for it.
            if (ThemeIdMap.CATEGORY_ICONS.get(item.categoryServerId) != null) {
                iconView.setImageResource(ThemeIdMap.CATEGORY_ICONS.get(item.categoryServerId));
            } else {
                iconView.setImageResource(ThemeIdMap.DEFAULT_ICON);
            }
        }
        if (secondaryIcon != null) {
            if (ThemeIdMap.CATEGORY_ICONS.get(item.categoryServerId) != null) {
                secondaryIcon.setImageResource(ThemeIdMap.CATEGORY_ICONS.get(item.categoryServerId));
            } else {
                secondaryIcon.setImageResource(ThemeIdMap.DEFAULT_ICON);
            }
        }
        if (ratingText != null) {
            // Shows one decimal place in the default locale, so 3.14 becomes 3.1.
            ratingText.setText(String.format("%.1f", item.rating));
        }
        if (subtitleView != null) subtitleView.setText(item.name);
        if (authorView != null) authorView.setText(item.user);
        if (downloadsView != null) downloadsView.setText(NumberFormatUtils.formatCount(item.numberOfDownloads));

        if (rateButton != null) {
            rateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an Activity context and no GET_ACCOUNTS permission, the click requests
                    // it with request code 1 and ends; the dialog opens on a later tap once the
                    // permission is granted. Other contexts skip the check.
                    if (context instanceof Activity) {
                        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.GET_ACCOUNTS)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(
                                    (Activity) context,
                                    new String[]{android.Manifest.permission.GET_ACCOUNTS},
                                    1);
                            return;
                        }
                    }
                    new RateTextMarketDialog(context, itemId, v.getApplicationWindowToken()).show();
                    // The score total grows only when the rating dialog is actually shown.
                    ScoreThreshold.addToTotal(5F);
                }
            });


        }
        // A tap anywhere on the row flips the arrow, which runs the expand listener, unless the
        // holder is collapsible or the list has no array.
        if (array != null && !collapsible && expandCheckBox != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    expandCheckBox.setChecked(!expandCheckBox.isChecked());
                }
            });
        }
    }

    /**
     * Collapsing shrinks the title to the 4.5 line limit and the author to one line; expanding
     * grows both to their wrapped height. authorView is used without a null check, so a layout
     * with an expand arrow needs an author view too.
     */
    protected void setCollapsed(boolean collapse) {
        if (collapse) {
            animateCollapse(titleView, (int) maxTitleHeight);
            animateCollapse(authorView, measureTextHeight(authorView.getPaint()));
        } else {
            animateToWrapContent(titleView);
            animateToWrapContent(authorView);
        }
    }

    /**
     * Line height is descent minus ascent, rounded up. Ascent is negative, so 9.5 and -30.2 give
     * ceil(39.7) = 40.
     */
    private static int measureTextHeight(TextPaint paint) {
        float descent = paint.descent();
        float ascent = paint.ascent();
        return (int) Math.ceil(descent - ascent);
    }

    /**
     * Grows view from its current height to the height it needs at its present width.
     */
    private static void animateToWrapContent(final View view) {
        final int originalLength = view.getMeasuredHeight();
        // Measuring with the exact width and an unspecified height yields the full wrapped height
        // without a layout pass.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int wrapLength = view.getMeasuredHeight();
        // The height is pinned at its start value so the view doesn't jump before the first frame.
        view.getLayoutParams().height = originalLength;
        Animation a = new Animation() {
            @Override
            protected final void applyTransformation(float interpolatedTime, Transformation t) {
                // The height never drops below the start. With a start of 180 and a wrap of 400,
                // time 0.3 gives 120, held at 180, and 0.5 gives 200. The last frame sets
                // WRAP_CONTENT so later text changes can resize the view.
                view.getLayoutParams().height = interpolatedTime == 1 ? LayoutParams.WRAP_CONTENT :
                        (int) Math.max((wrapLength * interpolatedTime), originalLength);
                view.requestLayout();
            }

            // Returning true tells the animation system that the view's bounds change while this
            // runs.
            @Override
            public final boolean willChangeBounds() {
                return true;
            }
        };
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        a.setDuration(400);
        view.startAnimation(a);
    }

    /**
     * Shrinks view from its measured height down to maxLength.
     */
    private static void animateCollapse(final View view, final int maxLength) {
        final int originalLength = view.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected final void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1)
                    view.getLayoutParams().height = maxLength;
                else {
                    // With a start of 400 and a limit of 180, time 0.25 gives 300 and 0.6 gives
                    // 160, held at 180. The last frame sets maxLength exactly.
                    int currentLength = (int) (originalLength * interpolatedTime);
                    view.getLayoutParams().height = Math.max(originalLength - currentLength, maxLength);
                    view.requestLayout();
                }
            }

            @Override
            public final boolean willChangeBounds() {
                return true;
            }
        };
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        a.setDuration(400);
        view.startAnimation(a);
    }
}
