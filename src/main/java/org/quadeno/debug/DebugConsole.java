package org.quadeno.debug;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;

/**
 * Simple GUI implementation of a debugger console GUI component.
 * The component provides a JTextPane for messages and an options pane for controlling
 * what kind of output is displayed to the console.
 */
final class DebugConsole extends JFrame implements DebugConstants
{
    /** Map of option checkboxes keyed by the debug type they correspond to */
    private Map<Debug, JCheckBox> _options = new HashMap<Debug, JCheckBox>();

    /** JTextPane that displays the debug text */
    final DebugTextpane _textpane = new DebugTextpane();

    /** Memory monitor shown at the bottom of the console */
    final MemoryMonitorPane _memoryPane = new MemoryMonitorPane();

    /** The option pane that lets the user toggle debug types in the output*/
    private final JPanel _optionPane = new JPanel();

    /** Creates a new console GUI component */
    DebugConsole()
    {
        // Closing the window by its frame button does nothing; only close() or the menu items
        // dispose it.
        super(DEBUGGER_NAME + " v. " + DEBUGGER_VERSION);

        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setSize(CONSOLE_WIDTH, CONSOLE_HEIGHT);
        setJMenuBar(new DebugMenuBar());
        setLocationRelativeTo(null);

        _memoryPane.setMaximumSize(new Dimension(CONSOLE_WIDTH, 20));
        _memoryPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        //create content pane
        JScrollPane sPane = new JScrollPane(_textpane);
        sPane.setBorder(BorderFactory.createTitledBorder("Debugger Output"));
        JComponent newContentPane = new JPanel();
        newContentPane.setLayout(new BorderLayout());
        newContentPane.add(createOptionPane(), BorderLayout.WEST);
        newContentPane.add(sPane, BorderLayout.CENTER);
        newContentPane.add(_memoryPane, BorderLayout.SOUTH);
        setContentPane(newContentPane);
        setVisible(true);
    }

    /**
     * Sets the specified JCheckBox as selected.
     * @param type the debug type to set
     * @param selected selected status
     */
    void setDebugSelected(Debug type, boolean selected)
    {
        // Throws NullPointerException for a debug whose checkbox has not been created by
        // updateOptionPane yet.
        _options.get(type).setSelected(selected);
    }

    /**
     * Adds the specified line of text to the DebugTextPane in a newline.
     * @param line the line of text to print
     * @param style the style the line will be printed with
     */
    void writeln(String line, String style)
    {
        _textpane.println(line, style);
    }

    /**
     * Disposes and hides the debugger console.
     */
    public void close()
    {
        dispose();
    }

    /**
     * Initializes and creates a new JPanel with various debug options.
     * @return option panel
     */
    private JPanel createOptionPane()
    {
        _optionPane.setBorder(BorderFactory.createTitledBorder("Debug Options"));
        updateOptionPane();

        JButton closeButton = new JButton("Close");
        closeButton.setMnemonic(KeyEvent.VK_C);
        closeButton.setToolTipText("Closes the debugger console");
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                close();
            }
        });

        //combine everything
        JPanel container = new JPanel();
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
        container.add(_optionPane);
        container.add(getOutputOptPane());
        container.add(Box.createVerticalStrut(5));
        container.add(closeButton);
        container.add(Box.createVerticalGlue());

        return container;
    }

    /**
     * Updates the JPanel being written with debug options.
     * <p>Creates check boxes for registered debugs that have none yet, then adds all of them to the panel.</p>
     */
    void updateOptionPane()
    {
        _optionPane.removeAll();
        // One grid row per registered debug, so the layout must be rebuilt whenever a new Debug
        // registers.
        _optionPane.setLayout(new GridLayout(Debug.REGISTERED_DEBUGS.size(), 1, 2, 2));

        for(Debug d : Debug.REGISTERED_DEBUGS.values())
        {
            JCheckBox box;
            // Existing checkboxes are reused so their selection state and listener survive a
            // rebuild.
            if((box = _options.get(d)) == null)
            {
                _options.put(d, box = new JCheckBox("Debug " + d.NAME, d.isEnabled()));
                box.setActionCommand(d.NAME);
                box.setToolTipText(d.DESCRIPTION);
                box.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // The debug is looked up by name from the action command, relying on names
                        // being unique in the registry.
                        Debug.getDebug(e.getActionCommand())._enabled = ((JCheckBox)e.getSource()).isSelected();
                    }
                });
            }

            _optionPane.add(box);
        }
    }

    /**
     * Returns a new JPanel with debug output options.
     * @return option panel
     */
    private JPanel getOutputOptPane()
    {
        JPanel pane = new JPanel()
        {
            @Override
            public Dimension getMaximumSize()
            {
                // Capping the maximum size at the preferred size stops BoxLayout from stretching
                // this panel vertically.
                return getPreferredSize();
            }
        };

        pane.setBorder(BorderFactory.createTitledBorder("Output Options"));
        pane.setLayout(new GridLayout(2, 1, 2, 2));

        final JCheckBox consoleBox = new JCheckBox("Console Out", Debugger.isConsoleOut());
        consoleBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                Debugger.enableConsoleOut(consoleBox.isSelected());
            }
        });

        final JCheckBox fileBox = new JCheckBox("File Out", Debugger.isFileOut());
        fileBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                Debugger.enableFileOut(fileBox.isSelected());
            }
        });

        pane.add(consoleBox);
        pane.add(fileBox);
        return pane;
    }

    /**
     * Micro-class implementation of a debugger console menu bar.
     */
    private final class DebugMenuBar extends JMenuBar
    {
        /** Standard constructor for a DebugMenuBar. */
        DebugMenuBar()
        {
            //Debug menu
            JMenu debugMenu = new JMenu("Debug");
            debugMenu.setMnemonic(KeyEvent.VK_D);

            JMenuItem closeItem = new JMenuItem("Close", KeyEvent.VK_C);
            // Alt+C closes only the console window; the JVM keeps running.
            closeItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_MASK));
            closeItem.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e)
                {
                    close();
                }
            });

            JMenuItem forceExit = new JMenuItem("Force Exit", KeyEvent.VK_E);
            forceExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.ALT_MASK));
            forceExit.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e)
                {
                    Debugger.debug(Debug.INFO, "Force exiting running JVM.");
                    // Ends the whole JVM, not just the console.
                    System.exit(0);
                }
            });

            //View menu
            JMenu viewMenu = new JMenu("View");
            viewMenu.setMnemonic(KeyEvent.VK_V);
            // Starts checked, and the frame starts always-on-top to match.
            final JCheckBoxMenuItem alwaysOnTop = new JCheckBoxMenuItem("Always on Top", true);
            setAlwaysOnTop(alwaysOnTop.isSelected());
            alwaysOnTop.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.ALT_MASK));
            alwaysOnTop.addActionListener(new ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            setAlwaysOnTop(alwaysOnTop.isSelected());
                        }
                    }
            );

            JMenuItem clearItem = new JMenuItem("Clear Output", KeyEvent.VK_L);
            clearItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.ALT_MASK));
            clearItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    _textpane.clearPane();
                }
            });

            //Build everything
            debugMenu.add(closeItem);
            debugMenu.addSeparator();
            debugMenu.add(forceExit);
            viewMenu.add(clearItem);
            viewMenu.addSeparator();
            viewMenu.add(alwaysOnTop);
            add(debugMenu);
            add(viewMenu);
        }
    }
}
