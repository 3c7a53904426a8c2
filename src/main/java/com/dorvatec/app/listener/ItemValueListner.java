/*
 * Single-method callback that hands the receiver a list position paired with a string value.
 */
package com.dorvatec.app.listener;

public interface ItemValueListner
{
    void onClick(int position, String value);
}
