package org.quadeno.debug;

import java.awt.FlowLayout;
import java.text.NumberFormat;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * MemoryMonitorPane contains memory usage information about the JVM.  This panel can
 * be added to other components to show the memory usage and thread count.
 *
 */
public class MemoryMonitorPane extends JPanel
{
    /**
     * Milliseconds between memory statistic updates
     */
    private static final int UPDATE_TIME = 3000;
    /**
     * Number format for printing the bytes used and maximum memory
     */
    private static final NumberFormat MEM_FORMAT = NumberFormat.getIntegerInstance();

    /**
     * Timer thread used to update statistics
     */
    private static final Timer UPDATE_TIMER = new Timer("MemoryMonitorThread", true);

    /**
     * Labels are refreshed every three seconds by a shared daemon timer, so the timer never keeps
     * the JVM alive.
     */
    public MemoryMonitorPane()
    {
        super(new FlowLayout(FlowLayout.LEFT, 2, 2));

        final JLabel memValue = new JLabel("0");
        final JLabel threadValue = new JLabel("0");
        TimerTask task = new TimerTask()
        {
            public void run()
            {
                // Used memory is total minus free heap in bytes. The labels are formatted and set on
                // the Swing event thread, so the timer thread touches neither them nor MEM_FORMAT.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        memValue.setText(MEM_FORMAT.format(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
                        threadValue.setText(String.valueOf(Thread.activeCount()));
                    }
                });
            }
        };

        add(new JLabel(" Mem Usage (Current/Max): "));
        add(memValue);
        // The maximum heap is read once at construction, since it does not change while the JVM
        // runs.
        add(new JLabel(" / " + MEM_FORMAT.format(Runtime.getRuntime().maxMemory()) + " bytes   Threads: "));
        add(threadValue);

        // The task is never cancelled, so every pane created keeps a task on the shared timer.
        UPDATE_TIMER.schedule(task, UPDATE_TIME, UPDATE_TIME);
    }
}
