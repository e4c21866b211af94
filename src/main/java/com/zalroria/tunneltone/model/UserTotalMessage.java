/*
 * Serializable summary of a user's messages: an unread count, a total count and the message list.
 * The counts and the list are set independently, so nothing here keeps the counts in line with the
 * list size.
 */
package com.zalroria.tunneltone.model;

import java.io.Serializable;
import java.util.List;

public class UserTotalMessage implements Serializable{
	
	private int unReadcount;

	private int totalCount;

	private List<Message> amMessageList;
	

	public int getUnReadcount() {
		return unReadcount;
	}

	public void setUnReadcount(int unReadcount) {
		this.unReadcount = unReadcount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<Message> getAmMessageList() {
		return amMessageList;
	}

	/**
	 * Stores the given list reference as is, so later changes to that list show through
	 * getAmMessageList.
	 */
	public void setAmMessageList(List<Message> amMessageList) {
		this.amMessageList = amMessageList;
	}
}
