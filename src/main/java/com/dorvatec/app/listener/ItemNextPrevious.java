/*
 * Callback passing a position, two boolean direction flags and a question identifier.
 */
package com.dorvatec.app.listener;

public interface ItemNextPrevious
{
    void onClick(int position, boolean is_prev, boolean is_next, String question_id);
}
