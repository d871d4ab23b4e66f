package com.garbenix.bored.utls;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Keeps each level's media in its own folder in the app's files, named after the level's zip.
 */
public class ZipManager {

    private final Context mContext;

    public ZipManager(Context context) {
        mContext = context;
    }

    /**
     * Level 0's folder is "zip0.zip", the name of the tutorial's zip in the assets.
     */
    public static String getZipFolderNameByLevel(int level) {
        return "zip" + level + ".zip";
    }

    /**
     * The folder's path; the folder itself is made only when a file is written into it.
     */
    public String getDir(String folderName) {
        return new File(mContext.getFilesDir(), folderName).getAbsolutePath();
    }

    public boolean isZipFolderExists(String folderName) {
        return new File(getDir(folderName)).isDirectory();
    }

    /**
     * Unpacks the asset zip of this name into the folder of the same name.
     */
    public void unzipFromAssets(String zipName) throws IOException {
        File dir = new File(getDir(zipName));
        try (ZipInputStream zis = new ZipInputStream(mContext.getAssets().open(zipName))) {
            ZipEntry entry;
            byte[] buffer = new byte[4096];
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int count;
                    while ((count = zis.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        }
    }

    public void deleteFolderOnError(String folderName) {
        delete(new File(getDir(folderName)));
    }

    private void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
