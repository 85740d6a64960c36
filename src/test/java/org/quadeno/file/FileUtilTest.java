/*
 * Checks FileUtil's listing, sizing, copying, deleting, resource lookup and file-name helpers
 * against a small tree that is rebuilt in a JUnit temporary folder before each test. The tree
 * holds src/a.txt (3 bytes), src/b.log (5 bytes) and src/sub/c.txt (7 bytes), so every expected
 * size below is a sum of those lengths. Listings are compared as sets of names, so their order
 * does not matter.
 */
package org.quadeno.file;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilTest
{
    @TempDir
    Path _dir;

    File _src;

    @BeforeEach
    void makeTree() throws IOException
    {
        _src = _dir.resolve("src").toFile();
        Files.createDirectories(_src.toPath().resolve("sub"));
        Files.writeString(_src.toPath().resolve("a.txt"), "abc");
        Files.writeString(_src.toPath().resolve("b.log"), "12345");
        Files.writeString(_src.toPath().resolve("sub/c.txt"), "1234567");
    }

    static Set<String> names(List<File> files)
    {
        return files.stream().map(File::getName).collect(Collectors.toSet());
    }

    @Test
    void copiesListsSizesAndDeletesTrees() throws IOException
    {
        FileExtensionFilter txt = new FileExtensionFilter("Text", "txt");
        // Listing is recursive by default and returns files only, so the sub folder is not named
        // but c.txt inside it is.
        assertEquals(Set.of("a.txt", "b.log", "c.txt"), names(FileUtil.getFiles(_src)));
        assertEquals(Set.of("a.txt", "b.log"), names(FileUtil.getFiles(_src, false)));
        assertEquals(Set.of("a.txt", "c.txt"), names(FileUtil.getFiles(_src, txt, true)));
        // Worked sizes: all files give 3+5+7 = 15, top level only gives 3+5 = 8, .txt files
        // anywhere give 3+7 = 10, and a single matching file gives its own 3.
        assertEquals(15, FileUtil.getSize(_src));
        assertEquals(8, FileUtil.getSize(_src, false));
        assertEquals(10, FileUtil.getSize(_src, txt, true));
        assertEquals(3, FileUtil.getSize(new File(_src, "a.txt"), txt, false));

        File flat = new File(_dir.toFile(), "flat");
        // With recursion off only top-level files are copied, so c.txt is absent from the copy.
        FileUtil.copyDirectory(_src, flat, false);
        assertEquals(Set.of("a.txt", "b.log"), names(FileUtil.getFiles(flat)));

        File copy = new File(_dir.toFile(), "copy");
        FileUtil.copyDirectory(_src, copy, true);
        assertEquals("1234567", Files.readString(copy.toPath().resolve("sub/c.txt")));
        assertEquals(15, FileUtil.getSize(copy));

        // The filtered recursive delete removes a.txt and sub/c.txt but keeps b.log.
        FileUtil.delete(copy, txt, true);
        assertEquals(Set.of("b.log"), names(FileUtil.getFiles(copy)));
        // The unfiltered recursive delete empties the folder, sub included, yet leaves the folder
        // itself in place.
        FileUtil.delete(copy, true);
        assertTrue(copy.exists());
        assertEquals(0, copy.list().length);
    }

    @Test
    void visitAppliesDirectoryActionsAfterTheirContents()
    {
        FileUtil.DirectoryListAction dirs = (FileUtil.DirectoryListAction) FileUtil.visit(new FileUtil.DirectoryListAction(), _src, true);
        // Only sub is collected; the starting folder src is not part of the list.
        assertEquals(List.of(new File(_src, "sub")), dirs.getDirectoryList());

        // The one-argument delete is expected to leave sub/c.txt, so it does not descend into sub.
        FileUtil.delete(_src);
        assertEquals(Set.of("c.txt"), names(FileUtil.getFiles(_src)));
    }

    @Test
    void resourcesAndStreamsAreFoundOnTheClassPathOrDisk() throws IOException
    {
        String log = "org/quadeno/vnglibChangeLog.html";
        assertNotNull(FileUtil.getResource(log));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileUtil.copyResource(FileUtil.getStream(log), out);
        assertTrue(out.toString().contains("2.1.0"));

        out = new ByteArrayOutputStream();
        // A plain disk path also works as a stream source when no class-path resource has that
        // name.
        FileUtil.copyResource(FileUtil.getStream(new File(_src, "a.txt").getPath()), out);
        assertEquals("abc", out.toString());
        // An unknown name fails with IOException instead of giving null.
        assertThrows(IOException.class, () -> FileUtil.getStream("no/such/resource"));

        File copy = new File(_dir.toFile(), "a.copy");
        FileUtil.copyFile(new File(_src, "a.txt"), copy);
        assertEquals("abc", Files.readString(copy.toPath()));
    }

    @Test
    void extensionRootNameAndRootPathEdges()
    {
        // The extension is the text after the last dot, lower-cased; a leading dot alone or a
        // trailing dot gives an empty extension.
        assertEquals("txt", FileUtil.getExtension("a.b.TXT"));
        assertEquals("", FileUtil.getExtension(".profile"));
        assertEquals("", FileUtil.getExtension("name."));
        assertEquals("", FileUtil.getExtension("noext"));
        assertEquals("a.b", FileUtil.getRootName("a.b.txt"));
        // A dot-file has an empty root name as well as an empty extension.
        assertEquals("", FileUtil.getRootName(".profile"));
        assertEquals("noext", FileUtil.getRootName(new File("dir", "noext")));
        // A bare file name has "." as its root path, while a File gives its parent's absolute
        // path.
        assertEquals(".", FileUtil.getRootPath("file.txt"));
        assertEquals("dir" + File.separator + "sub", FileUtil.getRootPath("dir" + File.separator + "sub" + File.separator + "f"));
        assertEquals(_src.getAbsolutePath(), FileUtil.getRootPath(new File(_src, "a.txt")));
    }
}
