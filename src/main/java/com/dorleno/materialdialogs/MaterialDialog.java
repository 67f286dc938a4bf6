/*
 * Assembles a plain Android dialog from views made in code. Builder c collects resource ids,
 * colors, typefaces and the item callback through chained setters, each of which returns the
 * builder. c() then adds rows to one vertical layout in a fixed order: the title, one row for each
 * entry of the string array, a divider and the cancel row. A tap on an item dismisses the dialog
 * and then calls e.a with that entry. The cancel row only dismisses.
 */
package com.dorleno.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list dialog: a title, one row an item, a divider and a cancel button. A tap on an item closes
 * the dialog and calls back with its index.
 */
public class MaterialDialog extends Dialog {

	/**
	 * Receives the dialog, the tapped row view, the entry's position in the string array and its
	 * text.
	 */
	public interface e {
		void a(MaterialDialog dialog, View view, int index, CharSequence text);
	}

	MaterialDialog(Context context) {
		super(context);
	}

	public static class c {
		private final Context context;
		/**
		 * Ints left unset stay 0, and a color of 0 is fully transparent. titleId, itemsId and
		 * cancelId go straight to resource lookups in c(), so each must name a real resource
		 * before c() runs.
		 */
		private int backgroundColor, titleId, titleColor, itemsId, itemColor, cancelColor, dividerColor, cancelId;
		/**
		 * Starts true, so back and outside taps close the dialog unless a(false) is called.
		 */
		private boolean cancelable = true;
		private Typeface titleTypeface, contentTypeface;
		private e itemCallback;

		public c(Context context) {
			this.context = context;
		}

		public c b(int color) {
			backgroundColor = color;
			return this;
		}

		public c z(int titleId) {
			this.titleId = titleId;
			return this;
		}

		public c B(int color) {
			titleColor = color;
			return this;
		}

		public c m(int itemsId) {
			this.itemsId = itemsId;
			return this;
		}

		public c h(int color) {
			itemColor = color;
			return this;
		}

		public c u(int color) {
			cancelColor = color;
			return this;
		}

		public c r(int color) {
			dividerColor = color;
			return this;
		}

		public c v(int cancelId) {
			this.cancelId = cancelId;
			return this;
		}

		public c a(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public c C(Typeface titleTypeface, Typeface contentTypeface) {
			this.titleTypeface = titleTypeface;
			this.contentTypeface = contentTypeface;
			return this;
		}

		public c o(e itemCallback) {
			this.itemCallback = itemCallback;
			return this;
		}

		public MaterialDialog c() {
			final MaterialDialog dialog = new MaterialDialog(context);
			// Drops the window's own title, which leaves the title row built below as the only
			// heading. Android requires this call before setContentView.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(cancelable);

			LinearLayout content = new LinearLayout(context);
			content.setOrientation(LinearLayout.VERTICAL);
			content.setBackgroundColor(backgroundColor);
			row(content, context.getText(titleId), titleColor, titleTypeface);

			// Each item's row sits at position index + 1 in content, because the title row is
			// added first.
			final CharSequence[] items = context.getResources().getTextArray(itemsId);
			for (int i = 0; i < items.length; i++) {
				// Copies i into a final local so that each anonymous listener captures its own
				// position. The loop variable itself can't be captured.
				final int index = i;
				row(content, items[i], itemColor, contentTypeface).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is dismissed first and is then handed to the callback,
						// already closed.
						dialog.dismiss();
						itemCallback.a(dialog, v, index, items[index]);
					}
				});
			}

			View divider = new View(context);
			divider.setBackgroundColor(dividerColor);
			// Adds a full-width line, 1 pixel high.
			content.addView(divider, LinearLayout.LayoutParams.MATCH_PARENT, 1);

			row(content, context.getText(cancelId), cancelColor, contentTypeface).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.setContentView(content);
			return dialog;
		}

		/**
		 * Makes a TextView with 40-pixel padding on every side, appends it to content and returns
		 * it so the caller can attach a click listener. The title row's return value goes unused.
		 */
		private TextView row(LinearLayout content, CharSequence text, int color, Typeface typeface) {
			TextView view = new TextView(context);
			view.setPadding(40, 40, 40, 40);
			view.setText(text);
			view.setTextColor(color);
			view.setTypeface(typeface);
			content.addView(view);
			return view;
		}
	}
}
