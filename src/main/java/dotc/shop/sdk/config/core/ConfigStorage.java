/*
 * Reads and writes one config bean with Gson at filesDir/moduleId/fileName, falling back to the
 * asset named fileName. load returns the saved copy only if it parses and has a version.
 * loadDefault is strict and throws when the asset is missing. A new Gson is made for each call.
 */
package dotc.shop.sdk.config.core;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * One config kept as JSON in the app's files (folder moduleId), with the copy bundled in the
 * assets under the same file name as its default.
 */
public class ConfigStorage<T extends VersionedConfig> {

    private final Context context;
    private final Class<T> beanClass;
    private final String fileName;
    private final File file;

    public ConfigStorage(Context context, Class<T> beanClass, String fileName, String moduleId) {
        this.context = context;
        this.beanClass = beanClass;
        this.fileName = fileName;
        this.file = new File(new File(context.getFilesDir(), moduleId), fileName);
    }

    /** The saved config, or the bundled default when none is saved or it has no version. */
    public T load() {
        T t = null;
        if (file.exists()) {
            try {
                // read closes the stream through its reader. Any IOException or RuntimeException,
                // Gson's parse errors included, counts as having no saved config. So does an empty
                // file, for which Gson returns null.
                t = read(new FileInputStream(file));
            } catch (IOException | RuntimeException e) {
                t = null;
            }
        }
        return t != null && t.getVersion() != null ? t : loadDefault();
    }

    public T loadDefault() {
        try {
            return read(context.getAssets().open(fileName));
        } catch (IOException e) {
            throw new IllegalStateException("no bundled " + fileName, e);
        }
    }

    public boolean save(T config) {
        // Creates the moduleId folder on the first save. A write failure returns false instead of
        // throwing.
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Gson().toJson(config, writer);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private T read(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, beanClass);
        }
    }
}
