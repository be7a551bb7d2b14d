/*
 * Wraps a single comment model as a public field.
 */
package com.garvotro.app.response;

import com.garvotro.app.model.persistent.CommentModel;

public class PostCommentData {
    public CommentModel comment;
}
