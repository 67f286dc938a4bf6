/*
 * Backs a ListView with SoundItem rows built from the platform two-line list layout. text1 shows
 * the name in the given typeface, and text2 shows the date and time in the default format. The
 * adapter keeps the caller's own list, so edits to it appear after notifyDataSetChanged. Taps and
 * long presses are passed to the ItemListener, which must be set before the first touch.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorleno.musicandsoundeffects.R;

import java.text.DateFormat;
import java.util.ArrayList;

/**
 * A row a recording: its name and date, pink when selected.
 */
public class VoiceListAdapter extends BaseAdapter {
	/**
	 * A tap calls onItemSelected and a long press calls onVoiceLongPress, each with the row's
	 * item.
	 */
	public interface ItemListener {
		void onItemSelected(SoundItem item);

		void onVoiceLongPress(SoundItem item);
	}

	private final Context context;
	private final ArrayList<SoundItem> items;
	private final Typeface typeface;
	private ItemListener itemListener;

	public VoiceListAdapter(Context context, ArrayList<SoundItem> items, Typeface typeface) {
		this.context = context;
		this.items = items;
		this.typeface = typeface;
	}

	public void setItemListener(ItemListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public SoundItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row recycled by the ListView is reused; a new one is inflated only when none is
		// offered.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		final SoundItem item = getItem(position);
		TextView nameText = convertView.findViewById(android.R.id.text1);
		nameText.setTypeface(typeface);
		nameText.setText(item.getName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(DateFormat.getDateTimeInstance().format(item.getDate()));
		// The background is set both ways on every bind, because a recycled row may still carry
		// the pink of the item it showed before.
		convertView.setBackgroundColor(item.isSelected() ? context.getResources().getColor(R.color.pink) : Color.TRANSPARENT);
		// Listeners are attached again on every bind, so a recycled view reports its current item
		// rather than the one it was made for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemListener.onItemSelected(item);
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				itemListener.onVoiceLongPress(item);
				// Returning true consumes the long press, so a plain click doesn't also fire.
				return true;
			}
		});
		return convertView;
	}
}
