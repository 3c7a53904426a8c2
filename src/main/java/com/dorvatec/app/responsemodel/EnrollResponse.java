/*
 * Adds no fields, so it holds only BaseResponse's success and message.
 */
package com.dorvatec.app.responsemodel;

public class EnrollResponse extends BaseResponse {
}
