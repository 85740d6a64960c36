/*
 * Static factory for labels and label rows in one shared Trebuchet MS style: titles at 18 point
 * bold, subtitles at 16 point bold, labels at 12 point bold and field values at 12 point plain.
 * The createLabelPane overloads put a label and a value side by side in a horizontal BoxLayout.
 */
package org.quadeno.gui;

import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class GuiElements
{

	public static final Font TITLE_FONT = new Font("Trebuchet MS", Font.BOLD, 18);
	public static final Font SUBTITLE_FONT = new Font("Trebuchet MS", Font.BOLD, 16);
	public static final Font LABEL_FONT = new Font("Trebuchet MS", Font.BOLD, 12);
	public static final Font FIELD_FONT = new Font("Trebuchet MS", Font.PLAIN, 12);
	
	/**
	 * The private constructor blocks instances; the class only holds static members.
	 */
	private GuiElements() {}
	
	public static JLabel createTitle(final String text)
	{
		final JLabel label = new JLabel(text);
		label.setFont(TITLE_FONT);
		
		return label;
	}

	public static JLabel createSubTitle(final String text)
	{
		final JLabel label = new JLabel(text);
		label.setFont(SUBTITLE_FONT);
		
		return label;
	}

	public static JLabel createLabel(final String text)
	{
		final JLabel label = new JLabel(text);
		label.setFont(LABEL_FONT);
		
		return label;
	}

	public static JLabel createLabel(final String text, final int alignment)
	{
		final JLabel label = new JLabel(text);
		label.setFont(LABEL_FONT);
		// alignment is a horizontal SwingConstants value such as LEFT, CENTER or RIGHT, passed on
		// to the JLabel.
		label.setHorizontalAlignment(alignment);
		
		return label;
	}
	
	public static JLabel createField(final String text)
	{
		final JLabel label = new JLabel(text);
		label.setFont(FIELD_FONT);
		
		return label;
	}
	
	public static JPanel createLabelPane(final String label, final String value)
	{
		final JPanel pane = new JPanel();
		
		pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));
		pane.add(GuiElements.createLabel(label));
		pane.add(GuiElements.createField(value));
		// The trailing glue takes up the spare width, so the label and value stay packed at the
		// left edge.
		pane.add(Box.createHorizontalGlue());
		
		return pane;
	}

	public static JPanel createLabelPane(final String label, final JLabel value)
	{
		final JPanel pane = new JPanel();
		
		pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));
		pane.add(GuiElements.createLabel(label));
		pane.add(value);
		pane.add(Box.createHorizontalGlue());
		
		return pane;
	}

	/**
	 * This overload adds both labels as given, without applying the shared fonts.
	 */
	public static JPanel createLabelPane(final JLabel label, final JLabel value)
	{
		final JPanel pane = new JPanel();
		
		pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));

		pane.add(label);
		pane.add(value);
		pane.add(Box.createHorizontalGlue());
		
		return pane;
	}
}
