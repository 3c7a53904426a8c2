/*
 * Single-method callback that reports which list position was clicked.
 */
package com.dorvatec.app.listener;

public interface ItemClickListener
{
    void onClick(int position);
}
