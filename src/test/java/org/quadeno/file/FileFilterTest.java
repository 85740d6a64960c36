/*
 * Checks each kind of file filter against four files modified one day apart, from three days ago
 * to now, plus a subdirectory that every filter must accept. The helper compares each filter's
 * answer for every file with the expected set, so one call covers both matches and non-matches.
 * Extension, name, date and range filters are checked one by one. They are then combined with AND
 * and OR, adapted for File.list, and finally looked up in the shared filter registry.
 */
package org.quadeno.file;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.quadeno.util.DateRange;

class FileFilterTest
{
    static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Rounded down to whole seconds, so times set on a file system that keeps only seconds still
     * compare exactly.
     */
    static final long NOW = (System.currentTimeMillis() / 1000) * 1000;

    @TempDir
    Path _dir;

    File _video, _song, _report, _notes, _sub;

    @BeforeEach
    void makeFiles() throws IOException
    {
        _video = touch("video.avi", NOW - 3 * DAY);
        _song = touch("song.MP3", NOW - 2 * DAY);
        _report = touch("report_2020.txt", NOW - DAY);
        _notes = touch("notes.txt", NOW);
        _sub = Files.createDirectory(_dir.resolve("sub")).toFile();
    }

    File touch(String name, long modified) throws IOException
    {
        File f = Files.writeString(_dir.resolve(name), name).toFile();
        // setLastModified returns false when the time was not set, which would make every date
        // check meaningless.
        assertTrue(f.setLastModified(modified));
        return f;
    }

    void assertAccepts(FileTypeFilter filter, File... accepted)
    {
        List<File> expected = Arrays.asList(accepted);
        for (File f : List.of(_video, _song, _report, _notes))
        {
            assertEquals(expected.contains(f), filter.accept(f), filter + " on " + f.getName());
        }
        // Directories are expected to pass every filter.
        assertTrue(filter.accept(_sub), filter + " on a directory");
    }

    @Test
    void eachFilterKindAcceptsTheRightFiles() throws IOException
    {
        FileExtensionFilter text = new FileExtensionFilter("Text", "TXT");
        // Extension matching ignores case: "TXT" matches both .txt files.
        assertAccepts(text, _report, _notes);
        // The description lists the extensions lower-cased and sorted, so "mp4" and "AVI" give
        // "avi,mp4".
        assertEquals("avi,mp4", new FileExtensionFilter("Media", "mp4", "AVI").getDescription());

        assertAccepts(FileNameFilter.getFilter("port", FileNameFilter.Type.CONTAINS), _report);
        assertAccepts(FileNameFilter.getFilter("not", FileNameFilter.Type.STARTS_WITH), _notes);
        // Name tests ignore the extension: song.MP3 ends with "ng" only once ".MP3" is dropped.
        assertAccepts(FileNameFilter.getFilter("ng", FileNameFilter.Type.ENDS_WITH), _song);
        // The pattern only has to occur within the name, as four digits do in report_2020.
        assertAccepts(FileNameFilter.getFilter("\\d{4}", FileNameFilter.Type.REG_EX), _report);

        Date twoDaysAgo = new Date(NOW - 2 * DAY);
        assertAccepts(FileDateFilter.getFilter(twoDaysAgo, FileDateFilter.Comparator.BEFORE), _video);
        assertAccepts(FileDateFilter.getFilter(twoDaysAgo, FileDateFilter.Comparator.AFTER), _report, _notes);
        // Before and after are strict, so the song, modified exactly two days ago, passes neither;
        // the range includes both ends and accepts the song and the report.
        assertAccepts(FileDateFilter.getRangeFilter(new DateRange(twoDaysAgo, new Date(NOW - DAY))), _song, _report);
        // EQUAL_TO is refused for a single-date filter.
        assertThrows(IllegalArgumentException.class, () -> FileDateFilter.getFilter(twoDaysAgo, FileDateFilter.Comparator.EQUAL_TO));
        // The name carries the date as a local date-time, down to the second.
        assertTrue(FileDateFilter.getFilter(twoDaysAgo, FileDateFilter.Comparator.BEFORE).getName()
                .matches("Modified Before \\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}"));

        FileTypeFilter recent = FileDateFilter.getFilter(twoDaysAgo, FileDateFilter.Comparator.AFTER);
        // Without a comparator the filters are combined with AND, accepting only files that are
        // both text and recent.
        CompoundFileFilter and = CompoundFileFilter.createFilter("Recent text", text, recent);
        CompoundFileFilter or = CompoundFileFilter.createFilter("Text or recent", CompoundFileFilter.Comparator.OR, List.of(text, recent));
        assertAccepts(and, _report, _notes);
        assertFalse(and.accept(_video));
        assertTrue(CompoundFileFilter.createFilter("none", CompoundFileFilter.Comparator.AND).accept(_video));
        // An empty compound accepts everything under AND and nothing under OR.
        assertFalse(CompoundFileFilter.createFilter("none", CompoundFileFilter.Comparator.OR).accept(_video));
        assertAccepts(or, _report, _notes);
        // The first four files give AND and OR the same answers; an old text file is what tells
        // them apart.
        File oldText = touch("old.txt", NOW - 3 * DAY);
        assertFalse(and.accept(oldText));
        assertTrue(or.accept(oldText));

        // Lists old.txt as well, since it was made above, plus the directory, which every filter
        // passes.
        assertEquals(Set.of("notes.txt", "old.txt", "report_2020.txt", "sub"),
                Set.of(_dir.toFile().list(new FilenameTypeFilter(text))));
    }

    @Test
    void registryHoldsTheVideoAndAudioFilters()
    {
        FileFilterManager manager = FileFilterManager.getManager();
        assertTrue(manager.getFilter("Video Files").accept(_video));
        assertTrue(manager.getFilter("Audio Files").accept(_song));
        assertFalse(manager.getFilter("Audio Files").accept(_video));
        assertFalse(manager.addFilter(new FileExtensionFilter("Video Files", "mkv")));
        assertTrue(manager.addFilter(new FileExtensionFilter("Text Files", "txt")));
        // Two preset filters plus the added one make three; the new video filter is refused
        // because its name is already registered.
        assertEquals(3, manager.getFilters().size());
    }
}
