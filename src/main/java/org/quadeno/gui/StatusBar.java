package org.quadeno.gui;

import javax.swing.JPanel;

/**
 * The status bar held by an AppFrame.
 */
public class StatusBar extends JPanel {
}
