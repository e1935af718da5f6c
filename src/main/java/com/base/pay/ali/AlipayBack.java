/*
 * Immutable refund item: trade number, amount and reason, set once in the constructor.
 * AlipaySubmit joins the three fields with '^' to form one detail entry.
 */
package com.base.pay.ali;

import java.math.BigDecimal;

/**
 * 支付宝退款明细:交易号、退款金额、退款理由
 */
public class AlipayBack {

	private String tradeNo;

	/**
	 * AlipaySubmit formats it with toPlainString; a null amount throws there.
	 */
	private BigDecimal backMoney;

	private String backReason;

	public AlipayBack(String tradeNo, BigDecimal backMoney, String backReason) {
		this.tradeNo = tradeNo;
		this.backMoney = backMoney;
		this.backReason = backReason;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public BigDecimal getBackMoney() {
		return backMoney;
	}

	public String getBackReason() {
		return backReason;
	}
}
