/*
 * Groups app-level types: an enum of task kinds, and a feedback request body whose constructor
 * creates the nested content object, so callers can set content, score and email on it directly.
 */
package com.rendalia.camera.beans;

import com.google.gson.annotations.SerializedName;

public class AppEntity {

    public enum TaskType {
        APP_CONFIG,
        HEART_BEAT,
        NET_CONNETED,
    }

    public static class Feedback {
        @SerializedName("feedback")
        public FeedbackContent feedback;

        public Feedback() {
            if (feedback == null) {
                feedback = new FeedbackContent();
            }
        }
    }

    public static class FeedbackContent {
        @SerializedName("content")
        public String content;
        @SerializedName("score")
        public String score;
        @SerializedName("email")
        public String email;
    }
}
