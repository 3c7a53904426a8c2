package com.dorvatec.app.listener;

/**
 * The two flags are independent, and nothing here stops both or neither being true.
 */
public interface ItemNextPrevious
{
    void onClick(int position, boolean is_next, boolean is_prev, String action_type);
}
