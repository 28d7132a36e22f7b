package com.fenriren.fenriren.dynamic.model;

/** Comment on a news item or bulletin; content is URL-encoded. */
public class CommentModel {
    private String hendUrl;
    private String name;
    private String addTime;
    private String content;

    public String getHendUrl() {
        return hendUrl;
    }

    public String getName() {
        return name;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getContent() {
        return content;
    }
}
