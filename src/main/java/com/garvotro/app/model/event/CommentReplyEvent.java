/*
 * Event object that carries a name and the news comment being replied to.
 */
package com.garvotro.app.model.event;

import com.garvotro.app.model.persistent.NewsCommentModel;

public class CommentReplyEvent {
	public String name;
	public NewsCommentModel comment;
}
