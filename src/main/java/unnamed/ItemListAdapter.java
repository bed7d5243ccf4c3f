/*
 * Feeds a RecyclerView from a list of MarketItem rows, in list or grid form, using three view
 * types: header, plain item, and text item. getItemViewType picks the type from the position, the
 * screen size and whether the item's text is empty. onCreateViewHolder inflates the matching
 * layout and wraps it in a CompactThemeViewHolder in grid mode or a ThemeViewHolder otherwise.
 * onBindViewHolder copies item fields into whichever views the holder has and sizes the title from
 * a per-position expansion map. Clicks go to the ItemListener given at construction.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrefen.smileyart.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ItemListAdapter extends RecyclerView.Adapter {

  /**
   * Static, so every new adapter overwrites it from resources and the value is shared by all
   * instances. onCreateViewHolder tests type 0 before this one, so a resource value of 0 would get
   * the plain item layout.
   */
  private static int headerViewType = 2;
  protected final boolean allowExpand;
  public MarketItem defaultItem = new MarketItem(new JSONObject());
  public List<MarketItem> items = new ArrayList<>();
  private int itemLayoutRes;
  private LayoutInflater inflater;
  private boolean gridMode;
  /**
   * Keyed by adapter position and handed to each expand checkbox as its tag, so code holding the
   * checkbox can record toggles here. A position never stored reads as false, that is, collapsed.
   */
  private SparseBooleanArray expandedStates = new SparseBooleanArray();
  final ItemListener listener;
  /**
   * Read at bind time only, so a change shows once rows are rebound.
   */
  public boolean showImages = true;

  public ItemListAdapter(Context ctx, boolean gridMode,
      boolean allowExpand, ItemListener listener) {
    this.allowExpand = allowExpand;
    inflater = LayoutInflater.from(ctx);
    this.gridMode = gridMode;
    // Layout used for view type 0, rows whose item has no text.
    itemLayoutRes = this.gridMode ? R.layout.theme_grid_item_view : R.layout.theme_item_view;
    this.listener = listener;

    headerViewType = ctx.getResources().getInteger(R.integer.headerViewType);
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  @Override
  public final int getItemViewType(final int position) {
    // Grid mode treats the first two positions as headers, or the first three on large screens,
    // since those fill the top grid row. For example, position 2 in a grid is a header on a large
    // screen but an ordinary row otherwise. List mode has a single header at position 0.
    int maxPosition = DisplayUtils.isLargeScreen(inflater.getContext()) ? 2 : 1;
    if ((position == 0 && !gridMode) || (position <= maxPosition && gridMode)) {
      return headerViewType;
    } else if (TextUtils.isEmpty(items.get(position).text)) {
      return 0;
    }
    return 1;
  }

  @Override
  public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    ThemeViewHolder viewHolder = (ThemeViewHolder) holder;
    final MarketItem item = items.get(position);
    if (viewHolder.iconView != null) {
      // Unknown category ids fall back to the default icon.
      if (ThemeIdMap.CATEGORY_ICONS.get(item.categoryServerId) != null) {
        viewHolder.iconView.setImageResource(ThemeIdMap.CATEGORY_ICONS.get(item.categoryServerId));
      } else {
        viewHolder.iconView.setImageResource(ThemeIdMap.DEFAULT_ICON);
      }
    }

    if (gridMode && DisplayUtils.isLargeScreen(viewHolder.itemView.getContext())) {
      if (position <= 3) {
        ViewGroup.MarginLayoutParams mlp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT);
        mlp.setMargins(0, 50, 0, 0);
      }
    }

    // Stores the item's identity on the holder so the holder's own handlers can tell which row
    // they belong to.
    viewHolder.serverId = item.serverId;
    viewHolder.position = position;

    // The tags carry the item itself, so a click handler on these views can reach the bound item
    // without a position lookup.
    if (viewHolder.favoriteCheckBox != null) viewHolder.favoriteCheckBox.setTag(item);

    if (viewHolder.shareButton != null) viewHolder.shareButton.setTag(item);
    if (viewHolder.installCheckBox != null) {
      viewHolder.installCheckBox.setEnabled(false);
      viewHolder.installCheckBox.setTag(item);
      viewHolder.installCheckBox.setChecked(item.isItemInstalled);
      viewHolder.installCheckBox.setEnabled(true);
    }
    if (viewHolder.titleView != null) {
      viewHolder.titleView.setText(item.text);
      // Starts at the collapsed height; the expansion logic below may switch it to WRAP_CONTENT.
      viewHolder.titleView.getLayoutParams().height = (int) viewHolder.maxTitleHeight;
      viewHolder.titleView.setSingleLine(false);
    }
    if (viewHolder.expandCheckBox != null) {
      if (expandedStates == null) {
        viewHolder.expandCheckBox.setVisibility(View.GONE);
      } else {
        viewHolder.expandCheckBox.setTag(expandedStates);
        if (viewHolder.titleView != null) {
          // Wrapped at the screen width, so a long line counts as the lines it takes on screen.
          viewHolder.titleView.measure(View.MeasureSpec.makeMeasureSpec(
              inflater.getContext().getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST),
              View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
          // The title fits within the collapsed height, so it wraps to its content. On large
          // screens the details always show, and the expand box appears only for titles over two
          // lines. Elsewhere the details follow the stored expanded flag.
          if (viewHolder.titleView.getMeasuredHeight() < viewHolder.maxTitleHeight) {
            final boolean expanded = expandedStates.get(position);

            viewHolder.titleView.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;
            if (DisplayUtils.isLargeScreen(inflater.getContext())) {
              viewHolder.detailsView.setVisibility(View.VISIBLE);
              viewHolder.detailsFooter.setVisibility(View.VISIBLE);
              if (viewHolder.titleView != null && viewHolder.titleView.getLineCount() <= 2) {
                viewHolder.expandCheckBox.setVisibility(View.GONE);
              } else if (viewHolder.titleView != null) {
                viewHolder.expandCheckBox.setVisibility(View.VISIBLE);
              }
            } else {
              viewHolder.detailsView.setVisibility(expanded ? View.VISIBLE : View.GONE);
              viewHolder.detailsFooter.setVisibility(expanded ? View.VISIBLE : View.GONE);
            }
          } else if (!expandedStates.get(position)) {
            viewHolder.titleView.getLayoutParams().height = (int) viewHolder.maxTitleHeight;
            if (DisplayUtils.isLargeScreen(inflater.getContext())) {
              viewHolder.detailsView.setVisibility(View.VISIBLE);
              viewHolder.detailsFooter.setVisibility(View.VISIBLE);
              if (viewHolder.titleView != null && viewHolder.titleView.getLineCount() <= 2) {
                viewHolder.expandCheckBox.setVisibility(View.GONE);
              } else if (viewHolder.titleView != null) {
                viewHolder.expandCheckBox.setVisibility(View.VISIBLE);
              }
            } else {
              viewHolder.detailsView.setVisibility(View.GONE);
              viewHolder.detailsFooter.setVisibility(View.GONE);
            }
          } else {
            viewHolder.titleView.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;
            viewHolder.detailsView.setVisibility(View.VISIBLE);
            viewHolder.detailsFooter.setVisibility(View.VISIBLE);
            if (DisplayUtils.isLargeScreen(inflater.getContext())) {
              viewHolder.expandCheckBox.setChecked(!expandedStates.get(position));
              if (viewHolder.titleView != null && viewHolder.titleView.getLineCount() <= 2) {
                viewHolder.expandCheckBox.setVisibility(View.GONE);
              } else if (viewHolder.titleView != null) {
                viewHolder.expandCheckBox.setVisibility(View.VISIBLE);
              }
            }
          }
          // The checkbox mirrors the stored state for this position, which defaults to false.
          viewHolder.expandCheckBox.setChecked(expandedStates.get(position, false));
        } else {
          // Without a title there is nothing to expand. INVISIBLE keeps the box's space in the
          // row, unlike GONE.
          viewHolder.expandCheckBox.setVisibility(View.INVISIBLE);
          viewHolder.expandCheckBox.setEnabled(false);
        }
        if (viewHolder.titleView != null) viewHolder.titleView.setSingleLine(false);
      }
    }
    if (viewHolder.ratingText != null) {
      // Uses the default locale, so 4.25 shows as "4.3" or "4,3" depending on its decimal
      // separator.
      viewHolder.ratingText.setText(String.format("%.1f", item.rating));
    }
    if (viewHolder.nameView != null) {
      viewHolder.nameView.setText(item.name);
    }
    if (viewHolder.authorView != null) {
      viewHolder.authorView.setText(item.user);
    }

    if (viewHolder.downloadsView != null) {
      viewHolder.downloadsView.setText(NumberFormatUtils.formatCount(item.numberOfDownloads));
    }

    if (expandedStates != null) {
      // On non-compact rows, tapping anywhere toggles the expand box. On large screens the tap
      // only toggles it when the title spans more than two lines, matching when the box is
      // visible.
      if (!viewHolder.compact && expandedStates != null) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (DisplayUtils.isLargeScreen(view.getContext())) {
              if (viewHolder.titleView.getLineCount() > 2) {
                viewHolder.expandCheckBox.setChecked(!viewHolder.expandCheckBox.isChecked());
              }
            } else {
              viewHolder.expandCheckBox.setChecked(!viewHolder.expandCheckBox.isChecked());
            }
          }
        });
      }
      if (viewHolder.infoButton != null) {
        viewHolder.infoButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            listener.onInfoClick(item);
          }
        });
      }
    }
    // Grid holders are compact, so the row click listener above was never set for them. Here a tap
    // opens the item instead. The cast holds because onCreateViewHolder builds a
    // CompactThemeViewHolder whenever gridMode is set.
    if (gridMode) {
      viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          listener.onItemClick(item);
        }
      });
      ((CompactThemeViewHolder) viewHolder).textHelper.setText(items.get(position).text);
    }
    // Visibility is set both ways because holders are recycled, and a row bound while images were
    // hidden must show its icon again.
    if (showImages && viewHolder.iconView != null) {
      viewHolder.iconView.setVisibility(View.VISIBLE);
    } else if (!showImages && viewHolder.iconView != null) {
      viewHolder.iconView.setVisibility(View.GONE);
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
      final int viewType) {
    ThemeViewHolder themeViewHolder;
    View resultView = null;
    // Each check runs only while resultView is still null, so the first matching type decides the
    // layout.
    if (viewType == 0) resultView = inflater.inflate(itemLayoutRes, parent, false);
    if (viewType == headerViewType && resultView == null) {
      resultView = inflater.inflate(gridMode ? R.layout.theme_grid_header_view : R.layout.theme_header_view,
          parent, false);
    }
    if (viewType == 1 && resultView == null) {
      resultView = inflater.inflate(gridMode ? R.layout.theme_grid_text_item_view : R.layout.theme_text_item_view,
          parent, false);
    }

    if (gridMode) {
      themeViewHolder = new CompactThemeViewHolder(this, resultView, gridMode);
    } else {
      themeViewHolder = new ThemeViewHolder(this, resultView, gridMode);
      // Sets the initial expand box visibility before any title text is bound; onBindViewHolder
      // recomputes it on large screens.
      if (DisplayUtils.isLargeScreen(themeViewHolder.itemView.getContext())) {
        if (themeViewHolder.titleView != null && themeViewHolder.titleView.getLineCount() <= 2) {
          themeViewHolder.expandCheckBox.setVisibility(View.GONE);
        } else if (themeViewHolder.titleView != null) {
          themeViewHolder.expandCheckBox.setChecked(false);
          themeViewHolder.expandCheckBox.setVisibility(View.VISIBLE);
        }
      }
    }

    return themeViewHolder;
  }

  /**
   * onItemClick fires on a tap on a grid row; onInfoClick fires from a row's info button.
   */
  public interface ItemListener {
    void onItemClick(MarketItem item);

    void onInfoClick(MarketItem item);
  }
}
