/*
 * One recording in the list. Name, date and path are fixed, while selected is the one flag that
 * changes, and VoiceListAdapter shows it in pink.
 */
package unnamed;

import java.util.Date;

public class SoundItem {
	private final String name;
	private final Date date;
	private final String path;
	/**
	 * Starts false for every new item.
	 */
	private boolean selected;

	public SoundItem(String name, Date date, String path) {
		this.name = name;
		this.date = date;
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public Date getDate() {
		return date;
	}

	public String getPath() {
		return path;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
