/*
 * Comment record that pairs its text with its author, both readable only.
 */
package com.solvivo.lib_apidata.entities.comment;

import com.solvivo.lib_apidata.entities.User;

public class CommentItem {
    private String content;
    private User user;

    public String getContent() {
        return content;
    }

    public User getUser() {
        return user;
    }
}
