/*
 * Contract for tracking selectable items: adding them, clearing them, and selecting one item or
 * all of them.
 */
package app.consent.ui;

public interface SelectionHandler<T> {
	void add(T selectable);

	void clear();

	void selectAll(boolean isSelected);

	void setSelected(T item, boolean selected);
}
