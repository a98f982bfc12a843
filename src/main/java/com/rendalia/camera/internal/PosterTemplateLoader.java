/*
 * Reads poster templates from the subdirectories of Constants.Paths.baseDir joined with path, one
 * PosterTempleteItem per subdirectory. A file ending in "json" is parsed by PuzzleParser into a
 * PuzzleInfo, whose redId becomes the poster id. A file whose name starts with "thumb" supplies
 * the thumbnail path. loadTemplates returns null when the root is missing, and an empty list when
 * the root cannot be listed.
 */
package com.rendalia.camera.internal;

import com.rendalia.camera.Constants;
import com.rendalia.camera.beans.PosterTempleteItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PosterTemplateLoader {

    public ArrayList<PosterTempleteItem> loadTemplates(final String path) {
        ArrayList<PosterTempleteItem> list = new ArrayList<>();
        String rootPath = Constants.Paths.baseDir + File.separator + path;
        try {
            // 每个子目录算一套海报模板；
            // 里面thumb开头的文件是缩略图；
            // json是PuzzleInfo的json
            File rootDir = new File(rootPath);
            if (!rootDir.exists()) {
                return null;
            }

            File[] files = rootDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    PosterTempleteItem item = new PosterTempleteItem();
                    // Plain files in the root are skipped, because only directories count as
                    // templates.
                    if (file != null && !file.isDirectory()) {
                        continue;
                    }
                    // An empty subdirectory stops the scan and returns the items collected so far.
                    // Later directories are not read, and the order listFiles returns them in is
                    // unspecified.
                    if (file == null || file.listFiles().length == 0) {
                        return list;
                    }
                    File[] subFiles = file.listFiles();
                    for (File fileNames : subFiles) {
                        // If a directory has several json or thumb files, the last one visited
                        // wins.
                        if (fileNames.getName().endsWith("json")) {
                            String jsonContent = readFileContent(fileNames);
                            PuzzleParser parser = new PuzzleParser(file.getAbsolutePath());
                            // JSONException is caught outside the loop, so one unparsable file
                            // ends the whole scan and the items gathered before it are returned.
                            PuzzleInfo info = parser.parse(new JSONObject(jsonContent));
                            item.setPuzzInfo(info);
                            item.setPosterId(info.redId);
                        }
                        if (fileNames.getName().startsWith("thumb")) {
                            item.setTempletUri(fileNames.getAbsolutePath());//缩略图
                        }
                    }
                    // A directory with neither a json nor a thumb file is left out.
                    if (item.getTempletUri() != null || item.getPuzzInfo() != null) {
                        list.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    //JSON内容读入到content字符串中
    private String readFileContent(File file) {
        FileInputStream inputStream = null;
        int length = -1;

        try {
            inputStream = new FileInputStream(file);
            // The buffer is sized from available(), which for a FileInputStream is the number of
            // bytes left in the file, and a single read call is made into it.
            length = inputStream.available();

            byte[] buff = new byte[length];
            inputStream.read(buff);
            inputStream.close();

            String content = new String(buff, "utf-8");
            return content;

        } catch (IOException e) {
            e.printStackTrace();

            // The empty string then reaches new JSONObject, which throws JSONException and ends
            // loadTemplates' scan.
            return "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
