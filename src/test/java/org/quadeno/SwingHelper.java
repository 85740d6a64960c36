package org.quadeno;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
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
     * Runs the action on the event thread once the shown event of a window of the type has been
     * dispatched, e.g. to drive a modal dialog that blocks the thread showing it. Call it before the
     * code that shows the window.
     */
    public static <T extends Window> void whenShown(Class<T> type, Consumer<T> action)
    {
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener()
        {
            public void eventDispatched(AWTEvent e)
            {
                if (e.getID() == ComponentEvent.COMPONENT_SHOWN && type.isInstance(e.getSource()))
                {
                    // The listener removes itself before acting, so a second window of the type
                    // shown later does not run the action again.
                    Toolkit.getDefaultToolkit().removeAWTEventListener(this);
                    // Queued behind the shown event, on which JOptionPane clears its value.
                    SwingUtilities.invokeLater(() -> actOnceWaiting(() -> action.accept(type.cast(e.getSource()))));
                }
            }
        }, AWTEvent.COMPONENT_EVENT_MASK);
    }

    /**
     * Runs the action, on the event thread, once every thread that shows a modal dialog waits in
     * it: a dialog closed before its thread waits leaves that thread waiting for good.
     */
    static void actOnceWaiting(Runnable action)
    {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
        {
            String frames = Arrays.toString(stack);
            // A thread inside Dialog.show but not yet inside WaitDispatchSupport.enter has shown
            // the dialog without starting to wait in it.
            if (frames.contains("java.awt.Dialog.show(") && !frames.contains("java.awt.WaitDispatchSupport.enter("))
            {
                // The Timer fires on the event thread, so the retry and the final action run there
                // too; it checks every 10 ms, with no limit on retries.
                Timer retry = new Timer(10, e -> actOnceWaiting(action));
                retry.setRepeats(false);
                retry.start();
                return;
            }
        }
        action.run();
    }

    /**
     * Runs the code that shows a window of the type, then waits up to ten seconds until the event
     * thread has dispatched its shown event, and returns the window.
     */
    public static <T extends Window> T waitForWindow(Class<T> type, Runnable show) throws Exception
    {
        CompletableFuture<T> shown = new CompletableFuture<>();
        whenShown(type, shown::complete);
        show.run();
        // Throws TimeoutException if no shown event arrives within ten seconds.
        return shown.get(10, TimeUnit.SECONDS);
    }

    /** Runs the code on the event thread and waits for it, which also runs what was queued before. */
    public static void onEdt(Runnable code) throws Exception
    {
        try
        {
            SwingUtilities.invokeAndWait(code);
        }
        catch (InvocationTargetException e)
        {
            // Errors such as failed assertions are rethrown unwrapped so the test reports them
            // directly; other causes stay wrapped.
            if (e.getCause() instanceof Error)
            {
                throw (Error) e.getCause();
            }
            throw e;
        }
    }

    /** Finds the first component of the type inside the container that passes the test. */
    public static <T extends Component> T find(Container container, Class<T> type, Predicate<T> test)
    {
        // Depth first: a matching container is returned before anything inside it.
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
        // Null when nothing in the tree matches.
        return null;
    }

    /** Finds the button with the text inside the container. */
    public static AbstractButton button(Container container, String text)
    {
        // Exact, case-sensitive match; a button with null text never matches.
        return find(container, AbstractButton.class, b -> text.equals(b.getText()));
    }
}
