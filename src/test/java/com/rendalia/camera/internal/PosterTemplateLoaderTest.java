/*
 * Checks that PosterTemplateLoader builds one item per folder under baseDir/<name>. Each folder's
 * layout.json is read into layers, and the item points at the folder's thumb.png. Stray files
 * beside the folders are skipped. Each test points the process-wide baseDir at a new temporary
 * folder, and the After hook puts the saved value back.
 */
package com.rendalia.camera.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.rendalia.camera.Constants;
import com.rendalia.camera.beans.PosterTempleteItem;
import com.rendalia.camera.complex.model.Layer;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PosterTemplateLoaderTest {

    /**
     * Read when the test instance is built, before any test changes it.
     */
    private final String baseDir = Constants.Paths.baseDir;

    /** The base folder is process-wide: later test classes find the app's own again. */
    @After
    public void restoreBaseDir() {
        Constants.Paths.baseDir = baseDir;
    }

    @Test
    public void loadsTemplateFoldersWithTheirLayers() throws Exception {
        File base = Files.createTempDirectory("base").toFile();
        Constants.Paths.baseDir = base.getAbsolutePath();
        File tpl = new File(base, "poster/t1");
        assertTrue(tpl.mkdirs());
        try (FileWriter w = new FileWriter(new File(tpl, "layout.json"))) {
            // The keys photoAmout and redId are read into photoAmount and the poster id. One layer
            // type is lower case and the other upper case, and both are recognised.
            w.write("{\"width\":600,\"height\":800,\"photoAmout\":2,\"redId\":7,\"layers\":["
                    + "{\"layerType\":\"color\",\"frameRect\":[0,0,600,800],\"detail\":{\"backgroundColor\":\"#ff0000\"}},"
                    + "{\"layerType\":\"PHOTO\",\"frameRect\":[10,20,310,220],\"order\":2,\"detail\":{\"mask\":\"m.png\"}}]}");
        }
        new File(tpl, "thumb.png").createNewFile();

        ArrayList<PosterTempleteItem> items = new PosterTemplateLoader().loadTemplates("poster");

        assertEquals(1, items.size());
        PuzzleInfo info = items.get(0).getPuzzInfo();
        assertEquals(2, info.photoAmount);
        assertEquals(7, items.get(0).getPosterId());
        assertTrue(items.get(0).getTempletUri().endsWith("thumb.png"));
        // The detail colour #ff0000 parses to Color.RED.
        assertEquals(Color.RED, ((ColorContent) info.layers.get(0).content).color);
        Layer photo = info.layers.get(1);
        assertEquals(Layer.LayerType.LAYER_PHOTO, photo.layerType);
        // frameRect is left, top, right, bottom, so the width is 310 − 10 = 300.
        assertEquals(300, photo.bounds.width());
        // The mask name is resolved against the template's own folder.
        assertEquals(tpl.getAbsolutePath() + File.separator + "m.png", ((PhotoContent) photo.content).maskPath);
        // A name with no folder under baseDir gives null, not an empty list.
        assertNull(new PosterTemplateLoader().loadTemplates("missing"));
    }

    @Test
    public void aFileBesideTheTemplateFoldersIsSkipped() throws Exception {
        File base = Files.createTempDirectory("base").toFile();
        Constants.Paths.baseDir = base.getAbsolutePath();
        File tpl = new File(base, "poster/t1");
        assertTrue(tpl.mkdirs());
        new File(tpl, "thumb.png").createNewFile();
        // A plain file beside t1 must not become a second template.
        new File(base, "poster/.nomedia").createNewFile();

        assertEquals(1, new PosterTemplateLoader().loadTemplates("poster").size());
    }
}
