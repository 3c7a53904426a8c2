/*
 * Declares no fields or methods, so it holds no data.
 */
package com.dorvatec.app.model.test_insta;

public class GatewayOrderStatus {
}
