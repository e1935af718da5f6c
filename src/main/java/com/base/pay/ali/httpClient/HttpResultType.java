/*
 * Two constants for requesting an HTTP result as text or as raw bytes.
 */
package com.base.pay.ali.httpClient;

public enum HttpResultType {STRING, BYTES}
