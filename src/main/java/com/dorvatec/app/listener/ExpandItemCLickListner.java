/*
 * Single-method callback carrying a clicked position and an integer type code.
 */
package com.dorvatec.app.listener;

public interface ExpandItemCLickListner
{
    void onClick(int position, int type);
}
