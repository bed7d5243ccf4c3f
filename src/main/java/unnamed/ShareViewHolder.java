/*
 * Shows one shared item, with its text drawn by a multi-line drawable in the text container and a
 * report button that opens a feedback dialog. bindShare keeps the fragment manager, binds the item
 * without a list position or expansion map, and then wires the report button. Sending from the
 * dialog URL-encodes the typed feedback and reports it with the item's server id. It then shows a
 * snackbar and closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;

import com.solrefen.smileyart.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class ShareViewHolder extends ItemViewHolder {

  private MultiLineTextDrawable textHelper;
  private final View container;
  private ImageView reportButton;

  /**
   * Marked collapsible, but setCollapsed does nothing, so the holder never changes size.
   */
  public ShareViewHolder(final View view) {
    super(view);
    collapsible = true;
    container = view.findViewById(R.id.text_container);

    textHelper = new MultiLineTextDrawable(view.getContext(),"");
    ViewUtils.applyDrawable(container, textHelper);

    reportButton = view.findViewById(R.id.report_button);
  }

  @Override
  protected final void setCollapsed(final boolean value) {
    // Expanding has no effect on this holder.
  }

  public final void bindShare(final MarketItem item, final Context context, final View v,
      final FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
    // -1 and null are passed because this holder is not part of a list and has no position or
    // expansion map.
    bind(item, context, -1, v, null);
    reportButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        FeedbackDialog dialog = new FeedbackDialog();
        dialog.sendClickListener = new View.OnClickListener() {

          @Override
          public void onClick(final View view) {
            try {
              // UTF-8 is a charset every Java platform must support, so the catch below is not
              // reached in practice. If it were, no report would be sent, yet the snackbar would
              // still appear.
              FeedbackReporter.sendReport(item.serverId,
                  URLEncoder.encode(dialog.feedbackInput.getText().toString(), "UTF-8"), view.getContext());
            } catch (UnsupportedEncodingException e) {
              /* ignore */
            }

            Snackbar.make(view, R.string.feedback_sent, Snackbar.LENGTH_SHORT).show();
            dialog.dismiss();
          }
        };
        dialog.show(fragmentManager, FeedbackDialog.class.getSimpleName());
      }
    });
  }

  @Override
  public final void bind(final MarketItem item, final Context context, final int position,
      final View v, final SparseBooleanArray expandedStates) {
    super.bind(item, context, position, v, expandedStates);
    textHelper.setText(item.text);
    ViewUtils.applyDrawable(container, textHelper);
  }
}
