/*
 * Pairs one comment model with a total count as public fields.
 */
package com.garvotro.app.response;

import com.garvotro.app.model.persistent.CommentModel;

public class CommentData {
    public int total;
    public CommentModel comment;
}
