/*
 * Purchase answer that adds no members of its own to BaseResponse.
 */
package com.dorvatec.app.responsemodel;

public class PurchaseCourseResponse extends BaseResponse {
}
