package com.mc.utils.ListView;

/**
 * Swipe list view notifications listener
 * 
 */

public interface SwipeListViewListener {

	/**
	 * Called when open animation finished
	 * 
	 * @param position
	 *            Position of the item
	 * @param toRight
	 *            If open to right
	 */
	public void onOpened(int position, boolean toRight);

	/**
	 * Called when close animation finished
	 * 
	 * @param position
	 *            Position of the item
	 * @param fromRight
	 *            If close to right
	 */
	public void onClosed(int position, boolean fromRight);

	/**
	 * Called when dismiss item
	 * 
	 * @param reverseSortedPositions
	 *            Positions of the dismissed items
	 */
	public void onDismiss(int[] reverseSortedPositions);

	/**
	 * Called when ListView changed his state
	 */
	public void onListChanged();

	/**
	 * Called when the user moves the item
	 * 
	 * @param position
	 *            Position of the item
	 * @param x
	 *            Current position in axis X
	 */
	public void onMove(int position, float x);

	/**
	 * Called when start open item
	 * 
	 * @param position
	 *            Position of the item
	 * @param action
	 *            Current action
	 * @param right
	 *            Current state of item
	 */
	public void onStartOpen(int position, int action, boolean right);

	/**
	 * Called when start close item
	 * 
	 * @param position
	 *            Position of the item
	 * @param right
	 *            Current state of item
	 */
	public void onStartClose(int position, boolean right);

	/**
	 * Called when click frontView
	 * 
	 * @param position
	 *            Position of the item
	 */
	public void onClickFrontView(int position);

	/**
	 * Called when click backView
	 * 
	 * @param position
	 *            Position of the item
	 */
	public void onClickBackView(int position);

	/**
	 * Called when open or close item, return swipe action
	 * 
	 * @param position
	 *            Position of the item
	 */
	public int onChangeSwipeMode(int position);
}
