/*
 * An editable combo box that lists a bounded, most-recent-first history followed by a fixed set of
 * permanent entries. Every change rebuilds the shown items from both lists through updateItems,
 * history first.
 */
package org.quadeno.gui;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComboBox;

public class HistoryComboBox<T> extends JComboBox
{
	public static final int DEFAULT_HISTORY_SIZE = 10;
	
	protected final List<T> _permanentList;
	protected final LinkedList<T> _historyList;
	protected final int _historySize;
	protected boolean _uniquesOnly;
	
	public HistoryComboBox()
	{
		this(DEFAULT_HISTORY_SIZE, null, null);
	}
	
	public HistoryComboBox(final int size)
	{
		this(size, null, null);
	}

	public HistoryComboBox(final int size, final List<T> permanents)
	{
		this(size, permanents, null);
	}

	public HistoryComboBox(final int size, final List<T> permanents, final List<T> items)
	{
		_permanentList = new ArrayList<T>();
		_historyList = new LinkedList<T>();
		_uniquesOnly = false;
		setEditable(true);
		
		// A size of zero or less falls back to DEFAULT_HISTORY_SIZE, which is 10 entries.
		_historySize = size > 0 ? size : DEFAULT_HISTORY_SIZE;
		if (permanents != null) _permanentList.addAll(permanents);
		if (items != null) _historyList.addAll(items);
		updateItems();
	}
	
	protected final void updateItems()
	{
		// Clearing and re-adding keeps the shown order as the history followed by the permanents.
		this.removeAllItems();
		
		for (final T item : _historyList)
		{
			addItem(item);
		}
		for (final T item : _permanentList)
		{
			addItem(item);
		}
	}
	
	public void updateHistory(final T item)
	{
		// With uniquesOnly on, a repeated item is taken out first, so it moves to the front
		// instead of appearing twice.
		if (_uniquesOnly && _historyList.contains(item)) _historyList.remove(item);
		while (_historyList.size() >= _historySize) _historyList.removeLast();
		// Oldest entries are dropped until one slot is free; with size 3 and history [c, b, a],
		// adding d leaves [d, c, b].
		_historyList.addFirst(item);
		
		updateItems();
	}
	
	public int getHistorySize()
	{
		return _historySize;
	}
	
	public void setPermanents(final List<T> permanents)
	{
		_permanentList.clear();
		_permanentList.addAll(permanents);
		
		updateItems();
	}
	
	public void addPermanent(final T permanent)
	{
		_permanentList.add(permanent);
		
		updateItems();
	}
	
	public void removePermanent(final T p)
	{
		_permanentList.remove(p);
		updateItems();
	}
	
	public boolean contains(final T item)
	{
		return _permanentList.contains(item) || _historyList.contains(item);
	}
	
	public boolean isUniquesOnly()
	{
		return _uniquesOnly;
	}
	
	public void setUniquesOnly(final boolean b)
	{
		_uniquesOnly = b;
	}
}
