package org.quadeno;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Drives Swing from tests: waits for windows, finds components and runs code on the event thread.
 */
public final class SwingHelper
{
    private SwingHelper()
    {
    }

    /**
     * Runs the action on the event thread once a showing window of the type appears, e.g. to drive
     * a modal dialog that blocks the thread showing it.
     */
    public static <T extends Window> void whenShown(Class<T> type, Consumer<T> action)
    {
        Timer timer = new Timer(50, null);
        timer.addActionListener(e -> {
            for (Window w : Window.getWindows())
            {
                if (type.isInstance(w) && w.isShowing())
                {
                    timer.stop();
                    // Queued behind the window's shown event, on which JOptionPane clears its value.
                    SwingUtilities.invokeLater(() -> action.accept(type.cast(w)));
                    return;
                }
            }
        });
        timer.start();
    }

    /** Waits up to ten seconds for a showing window of the type. */
    public static <T extends Window> T waitForWindow(Class<T> type) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            for (Window w : Window.getWindows())
            {
                if (type.isInstance(w) && w.isShowing())
                {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No window shown: " + type.getName());
    }

    /** Runs the code on the event thread and waits for it, which also runs what was queued before. */
    public static void onEdt(Runnable code) throws Exception
    {
        SwingUtilities.invokeAndWait(code);
    }

    /** Finds the first component of the type inside the container that passes the test. */
    public static <T extends Component> T find(Container container, Class<T> type, Predicate<T> test)
    {
        for (Component c : container.getComponents())
        {
            if (type.isInstance(c) && test.test(type.cast(c)))
            {
                return type.cast(c);
            }
            if (c instanceof Container)
            {
                T found = find((Container) c, type, test);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /** Finds the button with the text inside the container. */
    public static AbstractButton button(Container container, String text)
    {
        return find(container, AbstractButton.class, b -> text.equals(b.getText()));
    }
}
