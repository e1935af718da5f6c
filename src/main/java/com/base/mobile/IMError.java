/*
 * Contract for an error: a numeric code paired with its message text.
 */
package com.base.mobile;

public interface IMError {
    public int getErrorCode();
    public String getErrorMsg();
}
