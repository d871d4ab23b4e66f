/*
 * Checks how a level's zip is read and unpacked by running DownloadFileAsync.doInBackground
 * directly on the test thread, so its return value is the task's result. The download helper
 * builds level 7 pointing at a local zip file. Both tests look at the level's folder from
 * ZipManager.getDir("zip7.zip"). One test expects a filtered, contained unpack. The other expects
 * a failed read to return -1 and leave no folder.
 */
package com.garbenix.bored.mvp.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garbenix.bored.TBApplication;
import com.garbenix.bored.models.Level;
import com.garbenix.bored.mvp.views.MainView;
import com.garbenix.bored.utls.ZipManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A level's zip as DownloadFileAsync reads and unpacks it into the level's folder.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelZipTest {

    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();

    private final TBApplication app = (TBApplication) RuntimeEnvironment.getApplication();
    private final ZipManager zipManager = app.getDataCacheManager().getZipManager();

    /**
     * The task's result: the level, or -1 when it failed.
     */
    private int download(File zip) {
        Level level = new Level();
        level.level = 7;
        level.zip = zip.toURI().toString();
        // doInBackground is called directly, so nothing is posted back to the main thread.
        return new GetAllDataPresenterImpl(app, new MainView(app, null))
                .new DownloadFileAsync(zipManager, new MainView(app, null)).doInBackground(level);
    }

    @Test
    public void onlyTheLevelsOwnFilesAreUnpackedIntoItsFolder() throws Exception {
        File zip = temp.newFile("level7.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The entries are a directory entry, a nested file, a "__MACOSX" entry, a "._" entry
            // and a name that climbs out of the folder.
            for (String name : new String[]{"sub/", "sub/tone.wav", "__MACOSX/x", "._x", "../escape.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                // Each entry's content is its own name, so reading a file shows which entry
                // produced it.
                out.write(name.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(7, download(zip));

        File folder = new File(zipManager.getDir("zip7.zip"));
        assertEquals("sub/tone.wav", new String(Files.readAllBytes(new File(folder, "sub/tone.wav").toPath()), StandardCharsets.UTF_8));
        // The one name is "sub", since tone.wav sits inside it; none of the other entries may
        // appear.
        assertEquals(1, folder.list().length);
        assertFalse(new File(folder.getParentFile(), "escape.txt").exists());
    }

    @Test
    public void aZipThatCannotBeReadOrIsCutShortFailsAndRemovesTheLevelsFolder() throws Exception {
        File folder = new File(zipManager.getDir("zip7.zip"));
        // mkdirs returns false for a folder that already exists, so the folder must start absent.
        assertTrue(folder.mkdirs() && new File(folder, "old.wav").createNewFile());
        assertEquals(-1, download(new File(temp.getRoot(), "missing.zip")));
        assertFalse(folder.exists());

        File zip = temp.newFile("cut.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("tone.wav"));
            out.write(new byte[4096]);
        }
        byte[] whole = Files.readAllBytes(zip.toPath());
        // 40 bytes keeps the 30-byte local header and the 8-byte name "tone.wav". The entry's data
        // is cut short and no central directory follows.
        Files.write(zip.toPath(), Arrays.copyOf(whole, 40));
        assertEquals(-1, download(zip));
        // The folder was already removed above, so this checks that a cut zip leaves nothing
        // unpacked behind.
        assertFalse(folder.exists());
    }
}
