/*
 * Empty class with no fields or methods, usable only as a type.
 */
package com.dorvatec.app.model;

public class AttempAnswer
{
}
