/*
 * Describes a puzzle layout: a mode number and a list of piece sets, each with an id and a list of
 * pieces, and each piece is a list of Rect values. The list getters create and store an empty list
 * when the field is null, so they never return null and later calls return the same list. The
 * constructors start the mode and piece id at -1. Every instance reports itself as not valid and
 * at version 0.
 */
package com.rendalia.camera.bean;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class PuzzConfigBean implements BaseConfigBean {

    public static final String TAG = "PuzzConfigBean";

    public int puzzMode;

    public List<PieceSetBean> puzzConfig;


    public PuzzConfigBean() {
        puzzMode = -1;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public long getVersion() {
        return 0;
    }

    public int getPuzzMode() {
        return puzzMode;
    }

    public void setPuzzMode(int puzzMode) {
        this.puzzMode = puzzMode;
    }

    public List<PieceSetBean> getPuzzConfig() {
        if (puzzConfig == null) {
            puzzConfig = new ArrayList<>();
        }
        return puzzConfig;
    }

    public void setPuzzConfig(List<PieceSetBean> puzzConfig) {
        this.puzzConfig = puzzConfig;
    }

    public static class PieceSetBean {
        public int pieceId;

        public List<PieceBean> piecesList;

        public PieceSetBean() {
            pieceId = -1;
        }

        public List<PieceBean> getPiecesList() {
            if (piecesList == null) {
                piecesList = new ArrayList<>();
            }
            return piecesList;
        }

        public int getPieceId() {
            return pieceId;
        }
    }

    public static class PieceBean {

        public List<Rect> pointList;

        public List<Rect> getPointList() {
            if (pointList == null) {
                pointList = new ArrayList<>();
            }
            return pointList;
        }
    }

}
