/*
 * Checks the life cycle of a process thread: a worker is started, paused, resumed and canceled
 * while a listener records each event in order, and processes whose run throws or returns at once
 * must still report their end. The worker releases a latch when its run begins, counts steps while
 * it loops, and blocks on the shared pause lock while paused. The test can therefore tell a
 * resumed process from a stalled one by watching the step count grow. Only a run that returns
 * without being canceled is expected to count as completed.
 */
package org.quadeno.app;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class AbstractProcessTest
{
    /** Works until canceled, and waits on PAUSE_LOCK while paused. */
    static class Worker extends AbstractProcess
    {
        /**
         * Released once the run begins, so the test never pauses a thread that has not yet reached
         * its loop.
         */
        final CountDownLatch _running = new CountDownLatch(1);
        /**
         * Volatile so the test thread sees the count raised by the worker thread, which is its
         * only writer.
         */
        volatile int _steps;

        Worker()
        {
            super("worker");
        }

        @Override
        protected void runProcess()
        {
            _running.countDown();
            try
            {
                while (!_canceled)
                {
                    synchronized (PAUSE_LOCK)
                    {
                        // Rechecks both flags after each wake-up: a spurious wake-up while still
                        // paused goes back to waiting, and a cancel while paused ends the loop.
                        while (_paused && !_canceled)
                            PAUSE_LOCK.wait();
                    }
                    _steps++;
                    Thread.sleep(5);
                }
            }
            catch (InterruptedException e)
            {
                // Restores the interrupt flag so the interruption is not lost when the run
                // returns.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Records the events in order and counts the ends. */
    static class Recorder implements ProcessListener
    {
        /**
         * A copy-on-write list tolerates events added on one thread while the test thread reads
         * the list.
         */
        final List<String> _events = new CopyOnWriteArrayList<>();
        /**
         * Counted down by the end event, so the test can wait for the process to finish with a
         * timeout.
         */
        final CountDownLatch _ended = new CountDownLatch(1);

        public void processStarted(ProcessEvent e) { _events.add("started"); }
        public void processPaused(ProcessEvent e) { _events.add("paused"); }
        public void processUnpaused(ProcessEvent e)
        {
            _events.add("unpaused");
            // A slow listener gives the woken process time to look at its pause flag again.
            try { Thread.sleep(50); } catch (InterruptedException ex) { }
        }
        public void processEnded(ProcessEvent e)
        {
            _events.add("ended");
            _ended.countDown();
        }
    }

    @Test
    void startedProcessPausesResumesAndIsCanceled() throws Exception
    {
        Worker worker = new Worker();
        Recorder recorder = new Recorder();
        worker.addProcessListener(recorder);
        worker.start();
        // Waits at most five seconds; a false result fails the test instead of hanging it.
        assertTrue(worker._running.await(5, TimeUnit.SECONDS));
        assertTrue(worker.isAlive());

        worker.pause(true);
        assertTrue(worker.isPaused());
        // Gives the worker time to reach its wait on the pause lock before it is resumed.
        Thread.sleep(50);
        worker.pause(false);
        int steps = worker._steps;
        // Polls every 20 ms, at most 100 times (about two seconds), until the count moves past the
        // value read after resuming.
        for (int i = 0; i < 100 && worker._steps == steps; i++)
            Thread.sleep(20);
        assertTrue(worker._steps > steps, "the resumed process runs again");
        // Canceling a paused process: the expected list shows a second pause, then an unpause
        // before the end.
        worker.pause(true);
        worker.cancel();

        assertTrue(recorder._ended.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("started", "paused", "unpaused", "paused", "unpaused", "ended"), recorder._events);
        assertTrue(worker.isCanceled());
        assertFalse(worker.isCompleted());
        assertFalse(worker.isAlive());
        // The process time must be non-negative and under the five-second wait used above.
        assertTrue(worker.getProcessTime() >= 0 && worker.getProcessTime() < 5000);
    }

    @Test
    void failingProcessStillEnds() throws Exception
    {
        Recorder recorder = new Recorder();
        AbstractProcess failing = new AbstractProcess("failing")
        {
            @Override
            protected void runProcess()
            {
                throw new IllegalStateException("broken");
            }
        };
        failing.addProcessListener(recorder);
        failing.start();

        assertTrue(recorder._ended.await(5, TimeUnit.SECONDS));
        // The short wait lets any late event land in the list before it is compared.
        Thread.sleep(100);
        assertEquals(List.of("started", "ended"), recorder._events);
        assertFalse(failing.isCompleted());

        // Only a run that returns, uncanceled, completes.
        Recorder quickRecorder = new Recorder();
        // An empty run returns at once without being canceled, so this process counts as
        // completed.
        AbstractProcess quick = new AbstractProcess("quick")
        {
            @Override
            protected void runProcess()
            {
            }
        };
        quick.addProcessListener(quickRecorder);
        quick.start();
        assertTrue(quickRecorder._ended.await(5, TimeUnit.SECONDS));
        assertTrue(quick.isCompleted());
    }
}
