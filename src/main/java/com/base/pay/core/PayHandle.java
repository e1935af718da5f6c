/*
 * Contract for payment handlers: pay with string arguments, optionally tagged with a transaction
 * type.
 */
package com.base.pay.core;

import com.base.pay.MPayType;

public interface PayHandle {
    String pay(String ... strings);

    String pay(MPayType type, String ... strings);
}
