/*
 * Turns a puzzle JSON description into a PuzzleInfo. parse reads the top-level sizes and counts,
 * then passes each "layers" entry to parseLayer, which takes typed content from parseLayerContent
 * and adds bounds and order. Image and photo file names are resolved against the basePath given at
 * construction. Missing numbers fall back to defaults, but "layers", each layer's "frameRect" and,
 * for known types, "detail" must be present.
 */
package com.rendalia.camera.internal;

import android.graphics.Color;
import android.graphics.Rect;

import com.rendalia.camera.complex.model.Layer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PuzzleParser {

    private String basePath;

    public PuzzleParser(String basePath) {
        this.basePath = basePath;
    }

    public PuzzleInfo parse(JSONObject resJSON) {
        PuzzleInfo res = new PuzzleInfo();
        res.height = resJSON.optInt("height", 0);
        res.width = resJSON.optInt("width", 0);
        // The JSON key is spelled "photoAmout", exactly as read here.
        res.photoAmount = resJSON.optInt("photoAmout", 0);
        // version defaults to 1, and the other numbers default to 0.
        res.version = resJSON.optInt("version", 1);
        res.redId = resJSON.optInt("redId", 0);
        JSONArray layerJSON = resJSON.optJSONArray("layers");
        List<Layer> layers = new ArrayList<>();
        // A missing "layers" key gives a null array and throws NullPointerException here. Layers
        // keep array order, and zOrder is stored but not used for sorting.
        for (int i = 0; i < layerJSON.length(); i++) {
            // A non-object entry comes back as null and then fails inside parseLayer.
            JSONObject layerObj = layerJSON.optJSONObject(i);
            Layer layer = parseLayer(layerObj);
            layers.add(layer);
        }
        res.layers = layers;
        return res;
    }

    private Layer parseLayer(JSONObject layerObj) {
        Layer lay = new Layer();
        // Content is parsed first because parseLayerContent also sets the layer's layerType.
        LayerContent content = parseLayerContent(lay, layerObj);
        lay.content = content;
        JSONArray frameRect = layerObj.optJSONArray("frameRect");
        // The array is [left, top, right, bottom], so [0, 0, 300, 200] gives a 300x200 rect.
        // Missing entries read as 0.
        lay.bounds = new Rect(frameRect.optInt(0), frameRect.optInt(1), frameRect.optInt(2), frameRect.optInt(3));
        // A missing "order" reads as 0.
        lay.zOrder = layerObj.optInt("order");
        return lay;
    }

    private LayerContent parseLayerContent(Layer layer, JSONObject layerObj) {
        LayerContent res = null;
        // optString returns "" when the key is absent. That matches no type, so the content stays
        // null and layerType is not set.
        String type = layerObj.optString("layerType");
        JSONObject detailObj = layerObj.optJSONObject("detail");
        // Type names are compared ignoring case, so "Color" also matches.
        if ("color".equalsIgnoreCase(type)) {
            res = new ColorContent();
            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". It throws
            // IllegalArgumentException for an empty or unknown string, such as a missing
            // backgroundColor.
            layer.layerType = Layer.LayerType.LAYER_COLOR;
            ((ColorContent) res).color = Color.parseColor(detailObj.optString("backgroundColor"));
        } else if ("image".equalsIgnoreCase(type)) {
            layer.layerType = Layer.LayerType.LAYER_IMAGE;
            // For example, basePath "/data/p" with "bg.png" gives "/data/p/bg.png". A missing name
            // leaves "/data/p/".
            res = new ImageContent();
            ((ImageContent) res).path = basePath + File.separator + detailObj.optString("backgroundImage");
        } else if ("text".equalsIgnoreCase(type)) {
            layer.layerType = Layer.LayerType.LAYER_TEXT;
            // Defaults: empty text, not editable, fontSize 12, fontColor "#ffff0000" (opaque red),
            // align -1 (left) and not bold.
            res = new TextContent();
            ((TextContent) res).text = detailObj.optString("text", "");
            ((TextContent) res).editable = detailObj.optBoolean("editable", false);
            ((TextContent) res).font = detailObj.optString("font", "");
            ((TextContent) res).fontSize = detailObj.optInt("fontSize", 12);
            ((TextContent) res).fontColor = Color.parseColor(detailObj.optString("fontColor", "#ffff0000"));
            ((TextContent) res).align = detailObj.optInt("align", -1);
            ((TextContent) res).bold = detailObj.optBoolean("bold", false);
        } else if ("photo".equalsIgnoreCase(type)) {
            layer.layerType = Layer.LayerType.LAYER_PHOTO;
            // The mask defaults to "", which yields basePath plus a separator.
            res = new PhotoContent();
            ((PhotoContent) res).maskPath = basePath + File.separator + detailObj.optString("mask", "");
        }
        return res;
    }
}
