/*
 * Single-method callback that hands the receiver a comment identifier string.
 */
package com.dorvatec.app.listener;

public interface ItemCommentDeleteListner
{
    void onClick(String comment_id);
}
