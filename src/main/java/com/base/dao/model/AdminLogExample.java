/*
 * Collects WHERE conditions for AdminLogMapper's by-example methods. Each Criteria holds a list of
 * Criterion entries, each a condition text plus a value. In the usual MyBatis Generator reading,
 * the entries within a Criteria are ANDed and the Criteria in oredCriteria are ORed. orderByClause
 * and distinct are carried along as extra options.
 */
package com.base.dao.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * admin_log 查询条件(MyBatis Generator 格式,精简)
 */
public class AdminLogExample {
	protected String orderByClause;

	protected boolean distinct;

	protected List<Criteria> oredCriteria = new ArrayList<Criteria>();

	public void setOrderByClause(String orderByClause) {
		this.orderByClause = orderByClause;
	}

	public String getOrderByClause() {
		return orderByClause;
	}

	public void setDistinct(boolean distinct) {
		this.distinct = distinct;
	}

	public boolean isDistinct() {
		return distinct;
	}

	public List<Criteria> getOredCriteria() {
		return oredCriteria;
	}

	/**
	 * Always appends a new group, so each call adds one more OR branch.
	 */
	public Criteria or() {
		Criteria criteria = new Criteria();
		oredCriteria.add(criteria);
		return criteria;
	}

	/**
	 * Only the first call registers its group: when oredCriteria already has entries, the new
	 * Criteria is returned without being added, and conditions set on it are not part of this
	 * example.
	 */
	public Criteria createCriteria() {
		Criteria criteria = new Criteria();
		if (oredCriteria.size() == 0) {
			oredCriteria.add(criteria);
		}
		return criteria;
	}

	/**
	 * Resets the example to its initial state so it can be reused for another query.
	 */
	public void clear() {
		oredCriteria.clear();
		orderByClause = null;
		distinct = false;
	}

	public static class Criteria {
		protected List<Criterion> criteria = new ArrayList<Criterion>();

		/**
		 * A group with no conditions reports false.
		 */
		public boolean isValid() {
			return criteria.size() > 0;
		}

		public List<Criterion> getCriteria() {
			return criteria;
		}

		/**
		 * A null value throws at once, naming the property: andUserIdEqualTo(null) fails with
		 * "Value for userId cannot be null".
		 */
		protected void addCriterion(String condition, Object value, String property) {
			if (value == null) {
				throw new RuntimeException("Value for " + property + " cannot be null");
			}
			criteria.add(new Criterion(condition, value));
		}

		/**
		 * The condition string holds the column name and operator ("id ="), while the third
		 * argument is the Java property name used only in the error message.
		 */
		public Criteria andIdEqualTo(String value) {
			addCriterion("id =", value, "id");
			return this;
		}

		public Criteria andUserIdEqualTo(String value) {
			addCriterion("user_id =", value, "userId");
			return this;
		}

		public Criteria andContentEqualTo(String value) {
			addCriterion("content =", value, "content");
			return this;
		}

		public Criteria andCreateTimeEqualTo(Date value) {
			addCriterion("create_time =", value, "createTime");
			return this;
		}

	}

	/**
	 * Holds one condition text and its value. Both are set only in the protected constructor, and
	 * no setters exist.
	 */
	public static class Criterion {
		private String condition;

		private Object value;

		protected Criterion(String condition, Object value) {
			this.condition = condition;
			this.value = value;
		}

		public String getCondition() {
			return condition;
		}

		public Object getValue() {
			return value;
		}
	}
}
