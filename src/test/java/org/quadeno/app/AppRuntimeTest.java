/*
 * Exercises the process-wide runtime. It is created once for a run type, takes one configuration,
 * hands out a single UI object, registers applications and launches them as separate Java
 * processes. To check a launch end to end, the test builds a jar whose manifest names the nested
 * Exit class as its main class, copying that class file from the test class path. It then expects
 * the child's exit code to equal the argument passed. Because the runtime is global, a second
 * create or a second configuration set throws.
 */
package org.quadeno.app;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.quadeno.config.Configuration;
import org.quadeno.gui.GuiIO;
import org.quadeno.ui.BootUI;

class AppRuntimeTest
{
    /** The program inside the launched jar: exits with the code it is given. */
    public static class Exit
    {
        public static void main(String[] args)
        {
            // The exit code shows the test that the launch argument reached the child process.
            System.exit(Integer.parseInt(args[0]));
        }
    }

    /** An application whose executable is the given path. */
    static class Launched extends AbstractApplication
    {
        Launched(String exec)
        {
            super("Launched", "1.0", "A launched jar");
            // Sets the executable kept by the base class, used below as the jar to run.
            _execString = exec;
        }

        /**
         * This application is never started or loaded here; only its executable matters.
         */
        public boolean startApp(RunType runType)
        {
            return false;
        }

        public boolean loadApp(BootUI splash)
        {
            return false;
        }
    }

    @TempDir
    Path _dir;

    @Test
    void runtimeHoldsOneConfigurationAUiAndLaunchesApplications() throws Exception
    {
        AppRuntime.createRuntime(RunType.GUI);
        // A second create throws even with another run type, so the first call alone fixes the run
        // type.
        assertThrows(IllegalStateException.class, () -> AppRuntime.createRuntime(RunType.CONSOLE));
        assertEquals(RunType.GUI, AppRuntime.getRunType());

        Configuration config = new Configuration(_dir.resolve("app.props").toFile());
        AppRuntime.setConfiguration(config);
        // The very same configuration is refused too: a runtime takes one configuration only once.
        assertThrows(IllegalStateException.class, () -> AppRuntime.setConfiguration(config));
        assertSame(config, AppRuntime.getConfig());
        AppRuntime.setValue("answer", 42);
        assertEquals(42, AppRuntime.getValue("answer"));

        assertTrue(AppRuntime.getUI() instanceof GuiIO);
        assertSame(AppRuntime.getUI(), AppRuntime.getUI());

        File jar = _dir.resolve("exit.jar").toFile();
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, Exit.class.getName());
        // The entry path mirrors the package, e.g. org/quadeno/app/AppRuntimeTest$Exit.class, so
        // the class named in the manifest can be found.
        String classFile = Exit.class.getName().replace('.', '/') + ".class";
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest);
                InputStream in = Exit.class.getClassLoader().getResourceAsStream(classFile))
        {
            out.putNextEntry(new JarEntry(classFile));
            // Copies the compiled class bytes from the class path into the jar entry.
            in.transferTo(out);
        }

        Launched app = new Launched(jar.getPath());
        AppRuntime.addApplication(app);
        // Both applications are named "Launched"; the second is expected to be left out, keeping
        // the count at one.
        AppRuntime.addApplication(new Launched("elsewhere"));
        assertEquals(1, AppRuntime.getApplications().size());
        Process process = AppRuntime.launchApplication(app, List.of("3"));
        // Allows thirty seconds for a fresh JVM to start and exit.
        assertTrue(process.waitFor(30, TimeUnit.SECONDS));
        assertEquals(3, process.exitValue());

        // A jar path that does not exist is expected to fail with FileNotFoundException rather
        // than start a process.
        assertThrows(FileNotFoundException.class, () -> AppRuntime.launchApplication(new Launched("missing.jar")));
    }
}
