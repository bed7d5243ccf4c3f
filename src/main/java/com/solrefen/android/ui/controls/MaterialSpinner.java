/*
 * Wraps any adapter given to setAdapter in HintAdapter, which puts a hint row holding the prompt
 * at position 0 and shifts each wrapped item up by one. Data-set changes of the wrapped adapter
 * are forwarded so the spinner refreshes. The error passed to setError is kept, so each newly
 * built hint row shows it too.
 */
package com.solrefen.android.ui.controls;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * Spinner whose position 0 is a hint row showing the prompt: the adapter's items follow from
 * position 1, and every position the spinner reports or takes counts that row.
 */
public class MaterialSpinner extends AppCompatSpinner {
    private CharSequence error;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(new HintAdapter(adapter));
    }

    /**
     * Shown on the hint row while nothing is chosen.
     */
    public void setError(CharSequence error) {
        this.error = error;
        final View selected = getSelectedView();
        // Only the hint row gets the error; while a real item is chosen, the value is just kept
        // for the next time the hint row is drawn.
        if (getSelectedItemPosition() == 0 && selected instanceof TextView) {
            ((TextView) selected).setError(error);
        }
    }

    private final class HintAdapter extends BaseAdapter {
        private final SpinnerAdapter adapter;

        HintAdapter(SpinnerAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            // An empty wrapped adapter still gives a count of 1, so the hint row always shows.
            return adapter.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : adapter.getItem(position - 1);
        }

        @Override
        public long getItemId(int position) {
            // The hint row has no item, so it gets id -1 here and a null item above.
            return position == 0 ? -1 : adapter.getItemId(position - 1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? getHintView(parent) : adapter.getView(position - 1, recycled(convertView), parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? getHintView(parent) : adapter.getDropDownView(position - 1, recycled(convertView), parent);
        }

        /**
         * A hint row can't be reused for an item.
         */
        private View recycled(View convertView) {
            // getHintView tags hint rows with this adapter, which is how a recycled hint row is
            // recognised here; it is swapped for null so the wrapped adapter builds its own view.
            return convertView == null || convertView.getTag() == this ? null : convertView;
        }

        private View getHintView(ViewGroup parent) {
            // A new view is inflated on every call, so the hint row never depends on a recycled
            // view.
            final TextView hintView = (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_spinner_item, parent, false);
            hintView.setTag(this);
            hintView.setText(getPrompt());
            hintView.setError(error);
            return hintView;
        }
    }
}
