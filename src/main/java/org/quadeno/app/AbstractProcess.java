/*
 * Runs a subclass's runProcess on its own named thread and reports its lifecycle to registered
 * listeners. start creates the worker thread. The worker then spawns a completer thread that joins
 * it and fires processEnded, so the end event goes out whether the run returns or dies with an
 * uncaught exception. pause and cancel only set volatile flags and time stamps. runProcess reads
 * these flags, and a subclass waiting on PAUSE_LOCK is woken by pause(false). While running,
 * _processTime holds the start instant, and it is replaced by the elapsed time when the run
 * finishes.
 */
package org.quadeno.app;

import java.util.ArrayList;
import java.util.List;

import org.quadeno.debug.Debug;
import org.quadeno.debug.Debugger;

public abstract class AbstractProcess implements RunnableProcess {
    
    protected final String _processName;
    protected Thread _processThread;
    /**
     * These flags are written by the controlling thread and read by the worker, which is why they
     * are volatile.
     */
    protected volatile boolean _paused = false, _canceled = false, _completed = false;
    protected long _processTime = 0, _pauseTime = 0;
    protected final Object PAUSE_LOCK = new Object();
    
    protected final List<ProcessListener> _processListeners = 
            new ArrayList<ProcessListener>();
    
    protected final Thread.UncaughtExceptionHandler _exceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
         
            Debugger.debug(Debug.EXCEPTION, "Uncaught exception in process "+_processName, e);
        
            // When runProcess throws, the elapsed-time step at the end of the worker is skipped,
            // so it is computed here instead, and _completed stays false.
            _processTime = System.currentTimeMillis()-_processTime;
            // The end event is left to the completer, which fires it once for every run.
        }
    };
    
    protected final Runnable _runnableProcess = new Runnable() {
        @Override
        public void run() {
            
            Debugger.debug(Debug.INFO, "Starting "+_processName+" process");

            _processTime = System.currentTimeMillis();

            // The completer is started before listeners are told and before runProcess runs. It
            // joins _processThread, which start() assigns before launching the worker.
            new Thread(_processCompleter, _processName+" Completer").start();

            ProcessEvent e = new ProcessEvent(AbstractProcess.this);
            for(ProcessListener l : _processListeners)
                l.processStarted(e);

            // The flags are reset on every run, but only after processStarted listeners have been
            // called.
            _paused = false;
            _canceled = false;
            _completed = false;

            runProcess();
            // A run that returns without being canceled has completed.
            _completed = !_canceled;

            _processTime = System.currentTimeMillis()-_processTime;

            Debugger.debug(Debug.INFO, "Completed "+_processName+" process");
        }
    };
    
    protected final Runnable _processCompleter = new Runnable() {
        @Override
        public void run() {
            // The null check protects the join.
            if(_processThread != null) {
                
                try {
                    _processThread.join();
                } catch(Exception ex) {
                    Debugger.debug(Debug.EXCEPTION, ex, true);
                }
                
                ProcessEvent e = new ProcessEvent(AbstractProcess.this);
                for(ProcessListener l : _processListeners)
                    l.processEnded(e);
            }
        }
    };

    public AbstractProcess() {
        // The default name appends hashCode() in decimal, such as "Process" followed by a number.
        _processName = "Process"+hashCode();
    }
    
    public AbstractProcess(String name) {
        _processName = name;
    }

    protected abstract void runProcess();

    /**
     * Starts the process on a new thread named after it, with the exception handler attached.
     */
    public synchronized void start() {
        _processThread = new Thread(_runnableProcess, _processName);
        _processThread.setUncaughtExceptionHandler(_exceptionHandler);
        _processThread.start();
    }

    @Override
    public String getName() {
        return _processName;
    }

    @Override
    public boolean isAlive() {
        return (_processThread != null) && _processThread.isAlive();
    }

    @Override
    public synchronized void pause(boolean p) {
        // Calls made before start or after the run ends are ignored.
        if(!isAlive())
            return;

        if(p) {
            // This time stamp is used on resume to shift the start instant forward by the pause
            // length.
            _pauseTime = System.currentTimeMillis();

            if(!_processListeners.isEmpty()) {
                ProcessEvent e = new ProcessEvent(this);
                for(ProcessListener l : _processListeners) 
                    l.processPaused(e);
            }
        }

        else {
            // The flag is cleared before waking, so a process waiting while paused stays awake.
            synchronized(PAUSE_LOCK) {
                _paused = false;
                PAUSE_LOCK.notifyAll();
            }

            // Moving the start instant forward excludes paused time from the run. For example,
            // start at 1000, pause at 3000 and resume at 5000: _processTime becomes 3000, so at
            // 6000 the elapsed time is 3000 rather than 5000.
            _processTime += System.currentTimeMillis()-_pauseTime;
            _pauseTime = 0;

            if(!_processListeners.isEmpty()) {
                ProcessEvent e = new ProcessEvent(this);
                for(ProcessListener l : _processListeners) 
                    l.processUnpaused(e);
            }
        }

        // The flag is assigned after listeners run, so during processPaused or processUnpaused,
        // isPaused still reports the previous state.
        _paused = p;
    }

    @Override
    public void cancel() {
        if(!isAlive()) return;

        // This only sets the flag; the run stops when runProcess checks isCanceled.
        _canceled = true;

        // A paused process is resumed so that it can wake up and see the cancel flag.
        if(_paused) pause(false);
    }

    /**
     * While running, this returns now minus the start instant minus any current pause. For
     * example, started at 1000, paused since 4000, now 6000 gives 6000-1000-2000 = 3000. Once
     * finished, it returns the stored elapsed time.
     */
    @Override
    public long getProcessTime() {
        if(isAlive())
            return System.currentTimeMillis()-_processTime-getPauseTime();
        
        return _processTime;
    }
    
    private long getPauseTime() {
        // Returns zero unless the process is alive and currently paused.
        return (isAlive() && _paused) ? System.currentTimeMillis()-_pauseTime : 0;
    }

    @Override
    public boolean isCompleted() {
        return _completed;
    }

    @Override
    public boolean isPaused() {
        return _paused;
    }

    @Override
    public boolean isCanceled() {
        return _canceled;
    }
    
    @Override
    public void addProcessListener(ProcessListener l) {
        // Null is ignored, while duplicates are kept and get each event once per registration.
        if(l != null) _processListeners.add(l);
    }
    
    @Override
    public void removeProcessListener(ProcessListener l) {
        if(l != null) _processListeners.remove(l);
    }
    
    public void removeAllProcessListeners() {
        _processListeners.clear();
    }
}
