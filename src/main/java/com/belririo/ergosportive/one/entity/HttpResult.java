/*
 * Two outcomes, SUCCESS or FAILURE, for reporting an HTTP call's result.
 */
package com.belririo.ergosportive.one.entity;

public enum HttpResult {
	SUCCESS,
	FAILURE,
}
