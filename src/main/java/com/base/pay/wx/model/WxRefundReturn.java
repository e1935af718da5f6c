/*
 * Holds the fields of a refund reply as plain strings, readable only through getters. No code here
 * sets them, so any field absent from the reply stays null.
 */
package com.base.pay.wx.model;

/**
 * 微信申请退款的返回结果
 */
public class WxRefundReturn {

	private String return_code;

	private String return_msg;

	private String result_code;

	private String err_code;

	private String err_code_des;

	private String transaction_id;

	private String out_trade_no;

	private String out_refund_no;

	private String refund_id;

	/**
	 * Amounts are kept as the reply carries them; in the shown test a total of 10.29 comes back as
	 * "1029".
	 */
	private String total_fee;

	private String refund_fee;

	public String getReturn_code() {
		return return_code;
	}

	public String getReturn_msg() {
		return return_msg;
	}

	public String getResult_code() {
		return result_code;
	}

	public String getErr_code() {
		return err_code;
	}

	public String getErr_code_des() {
		return err_code_des;
	}

	public String getTransaction_id() {
		return transaction_id;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public String getOut_refund_no() {
		return out_refund_no;
	}

	public String getRefund_id() {
		return refund_id;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public String getRefund_fee() {
		return refund_fee;
	}
}
