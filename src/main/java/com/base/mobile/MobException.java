/*
 * Exception that carries an IMError alongside the code and message passed to the MException
 * superclass. Each constructor keeps the two in step. A given IMError is stored as is. A raw code
 * and message, or a missing parameter name, is wrapped in an anonymous IMError that returns the
 * same values given to super.
 */
package com.base.mobile;

import com.base.mobile.base.MException;

public class MobException extends MException {

    private static final long serialVersionUID = 1L;

    private IMError error;

    public IMError getError() {
        return error;
    }

    /**
     * Replaces only this field; the code and message already handed to the superclass constructor
     * stay as they were.
     */
    public void setError(IMError error) {
        this.error = error;
    }

    /**
     * The argument is dereferenced while building the super call, so a null error throws
     * NullPointerException.
     */
    public MobException(IMError error) {
        super(error.getErrorCode(), error.getErrorMsg());
        this.error = error;
    }

    public MobException(final int code, final String msg) {
        super(code, msg);
        error = new IMError() {

            @Override
            public String getErrorMsg() {
                return msg;
            }

            @Override
            public int getErrorCode() {
                return code;
            }
        };
    }

    /**
     * Reports a missing parameter by name with the code of PARAM_NOT_EXISTS, whose message
     * prefix it also uses.
     */
    public MobException(final String name) {
        super(MFrameEnumError.PARAM_NOT_EXISTS.getErrorCode(), "缺失必要参数:" + name);
        error = new IMError() {

            @Override
            public String getErrorMsg() {
                return "缺失必要参数:" + name;
            }

            @Override
            public int getErrorCode() {
                return MFrameEnumError.PARAM_NOT_EXISTS.getErrorCode();
            }
        };
    }

}
