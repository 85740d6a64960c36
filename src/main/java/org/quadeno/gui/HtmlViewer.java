/*
 * Opens an always-on-top window that shows an HTML page loaded as a class-path resource, under a
 * title heading and above a Close button. The constructor does all the work and makes the window
 * visible itself; a load failure is only logged, which leaves the text area empty.
 */
package org.quadeno.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;

public class HtmlViewer extends JFrame {

	public HtmlViewer(final Component parent, String title, String url, Dimension size)
	{
		// This overload loads the page through the current thread's context class loader.
		this(parent, title, url, Thread.currentThread().getContextClassLoader(), size);
	}

	public HtmlViewer(final Component parent, String title, String url, ClassLoader loader, Dimension size)
	{
		super(title);
		
		// A null url is rejected before any window setup.
		if (url == null) throw new IllegalArgumentException("URL cannot be null");
		
		setSize(size);
		setAlwaysOnTop(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setLocationRelativeTo(parent);
		setLayout(new BorderLayout());
		
		final JButton closeButton = new JButton("Close Window");
		getRootPane().setDefaultButton(closeButton);
		closeButton.setMnemonic('C');
	    closeButton.addActionListener(new ActionListener() {
	    	public void actionPerformed(final ActionEvent e)
			{
				Debugger.debug(Debug.GUI, "Disposing Html Viewer");
				dispose();
			}
	    });
	    
	    final JPanel titlePane = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
	    titlePane.add(GuiElements.createTitle(title));
	    
	    final JTextPane textPane = new JTextPane();
		try
		{
			// url is a resource name resolved by the loader, not a web address; setPage loads the
			// resulting URL into the pane.
			textPane.setPage(loader.getResource(url));
		}
		catch (IOException ioe)
		{
			Debugger.debug(Debug.IO, "Error: Failed to load [" + url + "]. Message: " + ioe.getMessage());
		}
	    
		final JPanel pane = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 10));
		pane.add(closeButton);
		    
		add(titlePane, BorderLayout.NORTH);
		add(new JScrollPane(textPane), BorderLayout.CENTER);
		add(pane, BorderLayout.SOUTH);
		// Constructing the viewer shows it, so callers need not call setVisible.
		setVisible(true);
	}

	public void close()
	{
		setVisible(false);
		dispose();
	}
}
